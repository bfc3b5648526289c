/*
 * Adapts Jira platform services to the shared compatibility API: the constructor resolves an
 * application manager, a user manager and a license count service through OSGi component lookup
 * and keeps them for later calls. Application queries convert the given key with
 * ApplicationKey.valueOf and read the Fugue Option the manager returns, user lookups map names to
 * user keys, and the billing methods pass straight through to the license count service. The
 * component list handed to the base constructor names the application and user managers.
 */
package de.priritor.atlascompat.jira8;

import com.atlassian.application.api.Application;
import com.atlassian.application.api.ApplicationKey;
import com.atlassian.application.api.ApplicationManager;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.license.LicenseCountService;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.user.util.UserManager;

import de.priritor.atlascompat.api.exception.AtlasCompatApiException;
import de.priritor.atlascompat.jira.JiraPlatformApiBase;

import io.atlassian.fugue.Option;

import java.util.Arrays;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JiraPlatform8Api extends JiraPlatformApiBase {
	private static final Logger logger = LoggerFactory.getLogger(JiraPlatform8Api.class);

	private final ApplicationManager applicationManager;
	private final UserManager userManager;
	private final LicenseCountService licenseCountService;

	public JiraPlatform8Api() throws AtlasCompatApiException {
		super(Arrays.asList(ApplicationManager.class, UserManager.class));

		applicationManager = getComponent(ApplicationManager.class);

		userManager = getComponent(UserManager.class);

		licenseCountService = getComponent(LicenseCountService.class);
	}

	@Override
	protected Logger getLogger() {
		return logger;
	}

	@Override
	public <T> T getComponent(Class<T> clazz) {
		// When the requested class cannot be loaded, the error is logged and null is returned
		// rather than thrown, so a field set from this call can hold null.
		try {
			return ComponentAccessor.getOSGiComponentInstanceOfType(clazz);
		} catch (NoClassDefFoundError e) {
			logger.error("Component {} not found", clazz.getName());
			return null;
		}
	}

	@Override
	public boolean isApplicationInstalled(String applicationKey) {
		return applicationManager.getApplication(ApplicationKey.valueOf(applicationKey)).isDefined();
	}

	@Override
	public Optional<String> getApplicationVersion(String applicationKey) {
		Option<Application> application = applicationManager.getApplication(ApplicationKey.valueOf(applicationKey));
		// An empty Option means no application with that key is installed, which maps to an empty
		// Optional instead of a failure.
		if (application.isEmpty()) {
			return Optional.empty();
		}

		return Optional.of(application.get().getVersion());
	}

	@Override
	public Optional<String> getUserKeyByName(String userName) throws AtlasCompatApiException {
		try {
			ApplicationUser user = userManager.getUserByName(userName);
			if (user == null) {
				return Optional.empty();
			}

			return Optional.of(user.getKey());
		} catch (Exception e) {
			throw new AtlasCompatApiException("Exception while trying to get user key for name", e);
		}
	}

	@Override
	public int getTotalBillableUsers() {
		return licenseCountService.totalBillableUsers();
	}

	@Override
	public void flushBillableUsersCache() {
		licenseCountService.flushBillableUsersCache();
	}

}
