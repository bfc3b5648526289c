/*
 * Adapts Jira Service Management services to the shared compatibility API: the constructor
 * resolves user, issue, project, comment, permission, service desk, organization and portal
 * services through OSGi component lookup, and the public methods delegate to them after turning
 * user keys into user objects. Assigning a user to an organization first pages through existing
 * organizations by exact name, optionally creates the organization, and then adds the user as the
 * given admin. Creating an organization also attaches it to each non-archived project whose type
 * key is service_desk. Portal listing collects one id-name entry per project that has a portal.
 */
package de.priritor.atlascompat.jira8;

import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.project.ProjectManager;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.user.util.UserManager;
import com.atlassian.servicedesk.api.NoSuchEntityException;
import com.atlassian.servicedesk.api.ServiceDesk;
import com.atlassian.servicedesk.api.ServiceDeskManager;
import com.atlassian.servicedesk.api.ServiceDeskServiceException;
import com.atlassian.servicedesk.api.comment.ServiceDeskComment;
import com.atlassian.servicedesk.api.comment.ServiceDeskCommentService;
import com.atlassian.servicedesk.api.organization.CustomerOrganization;
import com.atlassian.servicedesk.api.organization.OrganizationService;
import com.atlassian.servicedesk.api.organization.OrganizationServiceDeskUpdateParameters;
import com.atlassian.servicedesk.api.organization.OrganizationsQuery;
import com.atlassian.servicedesk.api.organization.UsersOrganizationUpdateParameters;
import com.atlassian.servicedesk.api.permission.ServiceDeskPermissionService;
import com.atlassian.servicedesk.api.portal.Portal;
import com.atlassian.servicedesk.api.portal.PortalManager;
import com.atlassian.servicedesk.api.util.paging.PagedRequest;
import com.atlassian.servicedesk.api.util.paging.PagedResponse;

import de.priritor.atlascompat.api.exception.AtlasCompatApiException;
import de.priritor.atlascompat.jira.JiraServiceDeskApiBase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JiraServiceDesk4Api extends JiraServiceDeskApiBase {
	private static final Logger logger = LoggerFactory.getLogger(JiraServiceDesk4Api.class);

	private final UserManager userManager;
	private final IssueManager issueManager;
	private final ProjectManager projectManager;
	private final ServiceDeskCommentService serviceDeskCommentService;
	private final ServiceDeskPermissionService serviceDeskPermissionService;
	private final ServiceDeskManager serviceDeskManager;
	private final OrganizationService organizationService;
	private final PortalManager portalManager;

	public JiraServiceDesk4Api() throws AtlasCompatApiException {
		super(Arrays.asList(UserManager.class, IssueManager.class, ServiceDeskPermissionService.class,
				ServiceDeskCommentService.class, ServiceDeskManager.class, OrganizationService.class,
				ProjectManager.class, PortalManager.class));

		userManager = getComponent(UserManager.class);

		issueManager = getComponent(IssueManager.class);

		projectManager = getComponent(ProjectManager.class);

		serviceDeskCommentService = getComponent(ServiceDeskCommentService.class);

		serviceDeskPermissionService = getComponent(ServiceDeskPermissionService.class);

		serviceDeskManager = getComponent(ServiceDeskManager.class);

		organizationService = getComponent(OrganizationService.class);

		portalManager = getComponent(PortalManager.class);
	}

	@Override
	protected Logger getLogger() {
		return logger;
	}

	@Override
	public <T> T getComponent(Class<T> clazz) {
		try {
			return ComponentAccessor.getOSGiComponentInstanceOfType(clazz);
		} catch (NoClassDefFoundError e) {
			logger.error("Component {} not found", clazz.getName());
			return null;
		}
	}

	@Override
	public boolean isCustomer(String userKey, Long issueId) {
		// An unknown user key is logged and answered with false, so callers cannot tell a missing
		// user from a non-customer.
		ApplicationUser user = userManager.getUserByKey(userKey);
		if (user == null) {
			logger.error("Got a null user for a supposedly existing user with userKey {}", userKey);
			return false;
		}

		// The issue is fetched by id and passed on as returned; the permission service decides
		// customer status for that user and issue.
		Issue issue = issueManager.getIssueObject(issueId);

		return serviceDeskPermissionService.isCustomer(user, issue);
	}

	@Override
	public boolean isPublicComment(String userKey, Long commentId) {
		ApplicationUser user = userManager.getUserByKey(userKey);
		if (user == null) {
			logger.error("Got a null user for a supposedly existing user with userKey {}", userKey);
			return false;
		}

		ServiceDeskComment serviceDeskCommentFromJiraComment = serviceDeskCommentService.getServiceDeskCommentById(user,
				commentId);

		return serviceDeskCommentFromJiraComment.isPublic();
	}

	@Override
	public boolean isOrganizationApiSupported() {
		return true;
	}

	@Override
	public boolean assignUserToOrganization(@Nonnull String userKey, @Nonnull String adminUserKey,
			@Nonnull String organizationName, boolean createIfUnknown) throws AtlasCompatApiException {

		// Both users are resolved before either is checked, and the target user is reported
		// missing before the admin.
		final ApplicationUser applicationUser = userManager.getUserByKey(userKey);
		final ApplicationUser adminUser = userManager.getUserByKey(adminUserKey);

		if (applicationUser == null) {
			throw new AtlasCompatApiException("Could not find applicationUser with key " + userKey);
		}

		if (adminUser == null) {
			throw new AtlasCompatApiException("Could not find adminUser with key " + adminUserKey);
		}

		// Lookup by exact name runs as the admin; null means no page contained a match.
		CustomerOrganization customerOrganization = findOrganizationByName(organizationName, adminUser);
		if (customerOrganization == null) {
			if (createIfUnknown) {
				// Creation goes through createOrganization with the admin's key, which also
				// attaches the new organization to the service desks, and the id it returns is
				// fetched back to get the object the update builder needs.
				int customerOrganizationCreatedId = createOrganization(organizationName, adminUserKey);
				customerOrganization = organizationService.getById(adminUser, customerOrganizationCreatedId);
				if (customerOrganization == null) {
					throw new AtlasCompatApiException(
							"Could not retrieve newly created organization " + organizationName + " with Id "
									+ customerOrganizationCreatedId);
				}
			}
			if (customerOrganization == null) {
				// if we get this far, organizationName had not been known and createIfUnknown
				// is false
				throw new AtlasCompatApiException(
						"Could not find organization " + organizationName + ", createIfUnknown = " + createIfUnknown);
			}
		}

		// The update carries exactly one user; addUsersToOrganization runs as the admin and its
		// service exception is wrapped, so a call that returns always returns true.
		final UsersOrganizationUpdateParameters updateParameters = organizationService
				.newUsersOrganizationUpdateParametersBuilder().organization(customerOrganization)
				.users(Collections.singleton(applicationUser)).build();

		try {
			organizationService.addUsersToOrganization(adminUser, updateParameters);
			return true;
		} catch (ServiceDeskServiceException e) {
			throw new AtlasCompatApiException(
					"Exception while adding user " + applicationUser + " to orgamization " + organizationName, e);
		}
	}

	/**
	 * 
	 * @param organizationName
	 * @param adminUser
	 * @return CustomerOrganization object or null if not found
	 */
	@Nullable
	private CustomerOrganization findOrganizationByName(@Nonnull String organizationName,
			@Nonnull ApplicationUser adminUser) {

		// One request object serves every page: nextPage leaves start at 0 on its first call and
		// then advances by 20, so the queries ask for items 0-19, 20-39, 40-59 and so on.
		final PagedRequestImpl pagedRequest = new PagedRequestImpl();
		PagedResponse<CustomerOrganization> pagedResponse;
		CustomerOrganization organization;
		do {

			pagedRequest.nextPage();
			final OrganizationsQuery query = organizationService.newOrganizationsQueryBuilder().pagedRequest(pagedRequest)
					.build();

			pagedResponse = organizationService.getOrganizations(adminUser, query);

			organization = findByName(organizationName, pagedResponse);
		} while (organization == null && pagedResponse.hasNextPage());
		return organization;
	}

	/**
	 * 
	 * @param organizationName
	 * @param pagedResponse
	 * @return CustomerOrganization with the name organizationName or null if no
	 *         such found
	 */
	@Nullable
	private CustomerOrganization findByName(String organizationName,
			PagedResponse<CustomerOrganization> pagedResponse) {
		// Names are compared with String.equals, so matching is exact and case-sensitive, and the
		// first match in page order wins.
		for (CustomerOrganization customerOrganization : pagedResponse) {
			if (customerOrganization.getName().equals(organizationName)) {
				return customerOrganization;
			}
		}

		return null;
	}

	@Override
	public int createOrganization(@Nonnull String organizationName, @Nonnull String adminUserKey)
			throws AtlasCompatApiException {

		final ApplicationUser adminUser = userManager.getUserByKey(adminUserKey);
		if (adminUser == null) {
			throw new AtlasCompatApiException("createOrganization: Could not fetch admin user with key " + adminUserKey);
		}

		try {
			// The organization is created as the admin before it is attached anywhere, so if
			// attaching fails the exception is raised while the new organization already exists.
			final CustomerOrganization customerOrganization = organizationService.createOrganization(adminUser,
					organizationService.newCreateBuilder().name(organizationName).build());

			try {
				addOrganizationToAllServicedesks(adminUser, customerOrganization, organizationService);
			} catch (AtlasCompatApiException e) {
				// The attach failure is wrapped once more as an AtlasCompatApiException, keeping
				// the original as its cause.
				throw new AtlasCompatApiException(e);
			}

			return customerOrganization.getId();
		} catch (ServiceDeskServiceException e) {
			throw new AtlasCompatApiException("Creating organization " + organizationName + " failed.", e);
		}
	}

	/**
	 * Add an organization to all ServiceDesks in the Jira Instance
	 * 
	 * @param adminUser
	 * 
	 * @param customerOrganization    organization to add to all service desks
	 * @param organizationService
	 * @throws AtlasCompatApiException
	 * @implNote only Service Desks backing a non-archived Jira Project are
	 *           considered.
	 */
	private void addOrganizationToAllServicedesks(@Nonnull ApplicationUser adminUser,
			@Nonnull CustomerOrganization customerOrganization, @Nonnull OrganizationService organizationService)
			throws AtlasCompatApiException {

		// Every project is scanned and filtered here; only those with project type key
		// service_desk that are not reported archived receive the organization.
		final List<Project> projects = projectManager.getProjects();

		for (Project project : projects) {
			// Any exception for one project, including a failed service desk lookup, ends the
			// whole loop; desks processed before it keep the organization.
			try {
				if (project.getProjectTypeKey().getKey().equals("service_desk") && !isArchivedProject(project)) {
					final ServiceDesk serviceDesk = serviceDeskManager.getServiceDeskForProject(project);

					logger.info("Found Jira ServiceDesk {} with ServiceDeskId {}, now adding new organization to it.",
							project.getKey(), serviceDesk.getId());
					// The organizationService parameter is used here, not the field of the same
					// name.
					final OrganizationServiceDeskUpdateParameters organizationServiceDeskUpdateParameters = organizationService
							.newOrganizationServiceDeskUpdateParametersBuilder().organization(customerOrganization)
							.serviceDeskId(serviceDesk.getId()).build();

					organizationService.addOrganizationToServiceDesk(adminUser, organizationServiceDeskUpdateParameters);
				}
			} catch (Exception e) {
				throw new AtlasCompatApiException("Exception in AddOrganizationToAllServicedesks(...)", e);
			}
		}

	}

	/**
	 * 
	 * @param project
	 * @return false on error, else the value returned by project.isArchived()
	 */
	private boolean isArchivedProject(@Nonnull Project project) {
		// looked up by reflection; false if the method is missing or fails
		Method methodToInvoke;
		try {
			// Reflection keeps this class free of a compile-time call to isArchived, so it runs
			// against Project types with or without that method.
			methodToInvoke = Project.class.getDeclaredMethod("isArchived");
		} catch (NoSuchMethodException e) {
			return false;
		}

		methodToInvoke.setAccessible(true);

		Object returnValue;

		try {
			returnValue = methodToInvoke.invoke(project);
		} catch (IllegalAccessException | InvocationTargetException e) {
			return false;
		}

		// A null or non-Boolean result also counts as not archived.
		if (returnValue instanceof Boolean) {
			return (Boolean) returnValue;
		}

		return false;
	}

	@Override
	public Map<Integer, String> getPortalIdsAndNames() {
		// Keys are portal ids, so two projects reporting the same portal id leave only the later
		// name.
		final Map<Integer, String> ret = new HashMap<>();

		for (Project project : projectManager.getProjects()) {
			try {
				final Portal portal = portalManager.getPortalForProject(project);
				ret.put(portal.getId(), portal.getName());
			} catch(NoSuchEntityException e) {
				if(logger.isDebugEnabled()) {
					logger.debug("Project {} has no portal", project.getKey());
				}
			}
		}

		return ret;
	}

	/**
	 * Minimal PagedRequest whose state changes only through nextPage, which is called before every
	 * query including the first, because its first call only arms the counter; skipping that first
	 * call would make the second query repeat start 0.
	 */
	private static class PagedRequestImpl implements PagedRequest {

		private int start = 0;
		/**
		 * Page size sent with every query and the step by which start grows.
		 */
		private static final int LIMIT = 20;
		private boolean nextPageCalled = false;

		PagedRequestImpl() {
		}

		void nextPage() {
			if (!nextPageCalled) {
				nextPageCalled = true;
			} else {
				// Example: calls one, two and three to nextPage leave start at 0, 20 and 40.
				start += LIMIT;
			}
		}

		@Override
		public int getStart() {
			return start;
		}

		@Override
		public int getLimit() {
			return LIMIT;
		}

	}

}
