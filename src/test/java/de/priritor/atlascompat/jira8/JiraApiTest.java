/*
 * Tests JiraPlatform8Api and JiraServiceDesk4Api against the in-memory host. Before each test,
 * setUp refills the host through Example.fillHost and builds both APIs again. Tests change the
 * host through the same registered instances that the APIs read, then assert on the results.
 * ComponentAccessor keeps a single static map, so fillHost re-registering every component is what
 * stops one test's changes, such as a component set to null, from reaching the next.
 */
package de.priritor.atlascompat.jira8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.license.LicenseCountService;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.project.ProjectManager;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.user.util.UserManager;
import com.atlassian.servicedesk.api.ServiceDesk;
import com.atlassian.servicedesk.api.ServiceDeskManager;
import com.atlassian.servicedesk.api.comment.ServiceDeskComment;
import com.atlassian.servicedesk.api.comment.ServiceDeskCommentService;
import com.atlassian.servicedesk.api.organization.CustomerOrganization;
import com.atlassian.servicedesk.api.organization.OrganizationService;

import de.priritor.atlascompat.api.exception.AtlasCompatApiException;
import de.priritor.atlascompat.example.Example;

import java.util.Collections;
import java.util.Optional;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs the library against a fresh stand-in filled by {@link Example#fillHost()} for each test.
 */
public class JiraApiTest {
	private JiraPlatform8Api platform;
	private JiraServiceDesk4Api serviceDesk;

	/**
	 * fillHost must come first, since each constructor fails when a required component is absent.
	 */
	@Before
	public void setUp() throws AtlasCompatApiException {
		Example.fillHost();
		platform = new JiraPlatform8Api();
		serviceDesk = new JiraServiceDesk4Api();
	}

	/**
	 * Returns the very instance fillHost registered, so changes made through it are seen by the
	 * APIs.
	 */
	private static <T> T host(Class<T> clazz) {
		return ComponentAccessor.getOSGiComponentInstanceOfType(clazz);
	}

	/**
	 * A null serviceDeskId leaves the project without a service desk, so ServiceDeskManager throws
	 * NoSuchEntityException for it.
	 */
	private static void addProject(String key, String type, boolean archived, Integer serviceDeskId) {
		Project project = new Project(key, type, archived);
		host(ProjectManager.class).addProject(project);
		if (serviceDeskId != null) {
			host(ServiceDeskManager.class).addServiceDesk(project, new ServiceDesk(serviceDeskId));
		}
	}

	/**
	 * The stub uses list positions from 1 as ids, so this gives null for 0 or for an id past the
	 * count.
	 */
	private static CustomerOrganization organization(int id) {
		return host(OrganizationService.class).getById(null, id);
	}

	@Test
	public void applicationInstalledAndVersion() {
		assertTrue(platform.isApplicationInstalled("jira-servicedesk"));
		assertEquals(Optional.of("4.5.0"), platform.getApplicationVersion("jira-servicedesk"));
		assertFalse(platform.isApplicationInstalled("jira-software"));
		assertEquals(Optional.empty(), platform.getApplicationVersion("jira-software"));
	}

	@Test
	public void userKeyByName() throws AtlasCompatApiException {
		assertEquals(Optional.of("alice-key"), platform.getUserKeyByName("alice"));
		assertEquals(Optional.empty(), platform.getUserKeyByName("nobody"));
	}

	@Test
	public void billableUsersAreCachedUntilFlushed() {
		// 3 counts admin, alice and bob; after carol is added the cached value stays 3 until the
		// flush, then becomes 4.
		assertEquals(3, platform.getTotalBillableUsers());
		host(UserManager.class).addUser(new ApplicationUser("carol-key", "carol"));
		assertEquals(3, platform.getTotalBillableUsers());
		platform.flushBillableUsersCache();
		assertEquals(4, platform.getTotalBillableUsers());
	}

	@Test
	public void constructionFailsOnlyForAMissingListedComponent() throws AtlasCompatApiException {
		// A null LicenseCountService still lets JiraPlatform8Api be built, so it is not required
		// there; a null UserManager makes both constructors throw with its class name in the
		// message.
		ComponentAccessor.register(LicenseCountService.class, null);
		new JiraPlatform8Api();
		ComponentAccessor.register(UserManager.class, null);
		String name = UserManager.class.getName();
		assertTrue(assertThrows(AtlasCompatApiException.class, JiraPlatform8Api::new).getMessage().contains(name));
		assertTrue(assertThrows(AtlasCompatApiException.class, JiraServiceDesk4Api::new).getMessage().contains(name));
	}

	@Test
	public void isCustomer() {
		assertTrue(serviceDesk.isCustomer("alice-key", 10000L));
		assertFalse(serviceDesk.isCustomer("bob-key", 10000L));
		// A key with no user gives false rather than an exception.
		assertFalse(serviceDesk.isCustomer("nobody", 10000L));
	}

	@Test
	public void isPublicComment() {
		// Adds a private comment next to the public 20000 from fillHost.
		host(ServiceDeskCommentService.class).addComment(20001L, new ServiceDeskComment(false));
		assertTrue(serviceDesk.isPublicComment("alice-key", 20000L));
		assertFalse(serviceDesk.isPublicComment("alice-key", 20001L));
		assertFalse(serviceDesk.isPublicComment("nobody", 20000L));
	}

	@Test
	public void organizationApiIsSupported() {
		assertTrue(serviceDesk.isOrganizationApiSupported());
	}

	@Test
	public void createOrganizationAttachesItToActiveServiceDesksOnly() throws AtlasCompatApiException {
		// OLD is archived and SW is not a service desk project, so Acme, the first organization
		// and therefore id 1, is attached only to HELP's desk 1.
		addProject("OLD", "service_desk", true, 2);
		addProject("SW", "software", false, 3);
		assertEquals(1, serviceDesk.createOrganization("Acme", "admin-key"));
		assertEquals(Collections.singleton(1), organization(1).getServiceDeskIds());

		assertThrows(AtlasCompatApiException.class, () -> serviceDesk.createOrganization(" ", "admin-key"));
		assertThrows(AtlasCompatApiException.class, () -> serviceDesk.createOrganization("Globex", "nobody"));
		// NEW is an active service desk project with no service desk, so the desk lookup throws
		// and creation fails.
		addProject("NEW", "service_desk", false, null);
		assertThrows(AtlasCompatApiException.class, () -> serviceDesk.createOrganization("Initech", "admin-key"));
	}

	@Test
	public void assignUserToOrganization() throws AtlasCompatApiException {
		OrganizationService organizationService = host(OrganizationService.class);
		// Creates Org 1 to Org 25 directly in the stub, giving them ids 1 to 25.
		for (int i = 1; i <= 25; i++) {
			organizationService.createOrganization(null, organizationService.newCreateBuilder().name("Org " + i));
		}
		ApplicationUser alice = host(UserManager.class).getUserByKey("alice-key");

		assertTrue(serviceDesk.assignUserToOrganization("alice-key", "admin-key", "Org 22", false));
		assertTrue(organization(22).getUsers().contains(alice));
		assertThrows(AtlasCompatApiException.class,
				() -> serviceDesk.assignUserToOrganization("alice-key", "admin-key", "org 22", false));

		// Acme is unknown, so it is created as id 26 (25 + 1), gets alice and is attached to desk
		// 1.
		assertTrue(serviceDesk.assignUserToOrganization("alice-key", "admin-key", "Acme", true));
		assertEquals("Acme", organization(26).getName());
		assertTrue(organization(26).getUsers().contains(alice));
		assertEquals(Collections.singleton(1), organization(26).getServiceDeskIds());

		// An unknown user key fails even for an existing organization.
		assertThrows(AtlasCompatApiException.class,
				() -> serviceDesk.assignUserToOrganization("nobody", "admin-key", "Org 1", false));
	}

	@Test
	public void portalIdsAndNamesLeaveOutProjectsWithoutPortal() {
		// DEV has no portal, so only HELP's portal 1 appears.
		assertEquals(Collections.singletonMap(1, "Help Center"), serviceDesk.getPortalIdsAndNames());
	}

}
