/*
 * Builds an in-memory Jira host and runs the compatibility library against it. fillHost creates
 * users, projects, a service desk, portal, issue and comment, links them through shared objects
 * and registers each component in ComponentAccessor's static map. main must call fillHost before
 * constructing JiraPlatform8Api or JiraServiceDesk4Api, because the JiraApiBase constructor throws
 * AtlasCompatApiException when a required component is absent. main then prints one result per
 * call, changing the host once in between to show the billable-user cache.
 */
package de.priritor.atlascompat.example;

import com.atlassian.application.api.Application;
import com.atlassian.application.api.ApplicationKey;
import com.atlassian.application.api.ApplicationManager;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.license.LicenseCountService;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.project.ProjectManager;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.user.util.UserManager;
import com.atlassian.servicedesk.api.ServiceDesk;
import com.atlassian.servicedesk.api.ServiceDeskManager;
import com.atlassian.servicedesk.api.comment.ServiceDeskComment;
import com.atlassian.servicedesk.api.comment.ServiceDeskCommentService;
import com.atlassian.servicedesk.api.organization.OrganizationService;
import com.atlassian.servicedesk.api.permission.ServiceDeskPermissionService;
import com.atlassian.servicedesk.api.portal.Portal;
import com.atlassian.servicedesk.api.portal.PortalManager;

import de.priritor.atlascompat.api.exception.AtlasCompatApiException;
import de.priritor.atlascompat.jira8.JiraPlatform8Api;
import de.priritor.atlascompat.jira8.JiraServiceDesk4Api;

/**
 * Plays the host's part: fills the in-memory Jira stand-in from stubs/, registers its components as
 * Jira would, then calls each public method of the library once and prints the result.
 */
public class Example {

	public static void main(String[] args) throws AtlasCompatApiException {
		fillHost();
		JiraPlatform8Api platform = new JiraPlatform8Api();
		JiraServiceDesk4Api serviceDesk = new JiraServiceDesk4Api();

		System.out.println("jira-servicedesk installed: " + platform.isApplicationInstalled("jira-servicedesk"));
		System.out.println("jira-servicedesk version: " + platform.getApplicationVersion("jira-servicedesk"));
		System.out.println("user key of alice: " + platform.getUserKeyByName("alice"));
		// Prints 3: admin, alice and bob from fillHost.
		System.out.println("billable users: " + platform.getTotalBillableUsers());
		// The same UserManager instance that fillHost registered and handed to
		// LicenseCountService.
		UserManager userManager = ComponentAccessor.getOSGiComponentInstanceOfType(UserManager.class);
		userManager.addUser(new ApplicationUser("carol-key", "carol"));
		// Still 3: LicenseCountService keeps its cached count although carol now exists in the
		// UserManager it counts.
		System.out.println("billable users after adding carol: " + platform.getTotalBillableUsers());
		platform.flushBillableUsersCache();
		// Now 4, because the flush cleared the cache and the count is taken again.
		System.out.println("billable users after flush: " + platform.getTotalBillableUsers());
		// True: issue 10000 belongs to HELP, where fillHost made alice a customer.
		System.out.println("alice is customer of issue 10000: " + serviceDesk.isCustomer("alice-key", 10000L));
		System.out.println("comment 20000 is public: " + serviceDesk.isPublicComment("alice-key", 20000L));
		System.out.println("organization API supported: " + serviceDesk.isOrganizationApiSupported());
		// Prints 1, because the OrganizationService stub starts empty and numbers organizations
		// from 1 in creation order.
		System.out.println("created organization Acme with id: " + serviceDesk.createOrganization("Acme", "admin-key"));
		// Globex does not exist yet and createIfUnknown is true, so it is created first and bob is
		// added; prints true.
		System.out.println("bob assigned to new organization Globex: "
				+ serviceDesk.assignUserToOrganization("bob-key", "admin-key", "Globex", true));
		// Prints {1=Help Center}: DEV has no portal and is left out.
		System.out.println("portal ids and names: " + serviceDesk.getPortalIdsAndNames());
	}

	/**
	 * Fills a fresh stand-in and registers each of its components with ComponentAccessor.
	 */
	public static void fillHost() {
		// Three users in all, which gives the first billable count of 3.
		UserManager userManager = new UserManager();
		userManager.addUser(new ApplicationUser("admin-key", "admin"));
		ApplicationUser alice = new ApplicationUser("alice-key", "alice");
		userManager.addUser(alice);
		userManager.addUser(new ApplicationUser("bob-key", "bob"));
		ApplicationManager applicationManager = new ApplicationManager();
		// getApplicationVersion returns this 4.5.0 for jira-servicedesk; any other key has no
		// entry.
		applicationManager.addApplication(ApplicationKey.valueOf("jira-servicedesk"), new Application("4.5.0"));

		// The same help object is the key in the service desk, portal and customer maps below;
		// Project defines no equals, so only this instance finds those entries.
		Project help = new Project("HELP", "service_desk", false);
		ProjectManager projectManager = new ProjectManager();
		projectManager.addProject(help);
		// DEV gets no service desk and no portal.
		projectManager.addProject(new Project("DEV", "software", false));
		ServiceDeskManager serviceDeskManager = new ServiceDeskManager();
		// Service desk 1 is the one that new organizations get attached to.
		serviceDeskManager.addServiceDesk(help, new ServiceDesk(1));
		PortalManager portalManager = new PortalManager();
		portalManager.addPortal(help, new Portal(1, "Help Center"));
		IssueManager issueManager = new IssueManager();
		// isCustomer reaches the HELP project through this issue.
		issueManager.addIssue(new Issue(10000L, help));
		ServiceDeskPermissionService permissionService = new ServiceDeskPermissionService();
		// Only alice is a customer; bob is not.
		permissionService.addCustomer(help, alice);
		ServiceDeskCommentService commentService = new ServiceDeskCommentService();
		// Public comment 20000; the stub knows no other comment ids.
		commentService.addComment(20000L, new ServiceDeskComment(true));

		// register overwrites any earlier entry for a class, so each call of fillHost replaces all
		// ten of these components with fresh ones.
		ComponentAccessor.register(UserManager.class, userManager);
		ComponentAccessor.register(ApplicationManager.class, applicationManager);
		// Shares userManager, so users added later are counted once the cache is flushed.
		ComponentAccessor.register(LicenseCountService.class, new LicenseCountService(userManager));
		ComponentAccessor.register(ProjectManager.class, projectManager);
		ComponentAccessor.register(IssueManager.class, issueManager);
		ComponentAccessor.register(ServiceDeskManager.class, serviceDeskManager);
		ComponentAccessor.register(PortalManager.class, portalManager);
		ComponentAccessor.register(ServiceDeskPermissionService.class, permissionService);
		ComponentAccessor.register(ServiceDeskCommentService.class, commentService);
		ComponentAccessor.register(OrganizationService.class, new OrganizationService());
	}

}
