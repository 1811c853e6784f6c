/*
 * Acts as the security module and as its own authorization module, and delegates authentication to
 * a DummyAuthenticationModule that is initialised with this object as its master. Permissions are
 * computed on each call from the name the authentication module currently reports, so they follow
 * whoever is signed in at that moment.
 */
package discover.security.control;

import discover.security.auth.AuthenticationModule;
import discover.security.auth.AuthorizationModule;
import discover.security.auth.ComponentPermission;
import discover.security.auth.SecurityModule;
import discover.security.module.DummyAuthenticationModule;

import java.security.Permissions;
import java.util.HashSet;
import java.util.Properties;

/**
 * The tests' SecurityModule, handed in through AUTH_MODULE: the page "home" is protected and its
 * component "admin" too. "root" may see both, "ana" only the page, anybody else neither.
 */
public class ProtectingSecurityModule implements SecurityModule, AuthorizationModule {

	private DummyAuthenticationModule authentication = new DummyAuthenticationModule();

	public void init(Properties conf) throws discover.security.SecurityException {
		// The delegate receives this object as master, and the two-argument init below does
		// nothing, so all configuration reaches only the authentication module.
		authentication.init(conf, this);
	}

	public void init(Properties conf, SecurityModule master) {
	}

	public AuthenticationModule getAuthenticationModule() {
		return authentication;
	}

	public AuthorizationModule getAuthorizationModule() {
		return this;
	}

	public void beginProccess() {
	}

	public void endProccess() {
	}

	public boolean isProccessStarted() {
		return false;
	}

	public boolean isProtectedResource(String resource) {
		return "home".equals(resource);
	}

	public Permissions getUserPermissions(String resource) {
		// The user is read on every call, and the resource argument is never consulted, so the
		// same permissions hold for any resource.
		String user = authentication.getPrincipal().getName();
		Permissions perms = new Permissions();
		if (user.equals("ana") || user.equals("root"))
			perms.add(new ComponentPermission("PAGE_ACCESS"));
		if (user.equals("root"))
			perms.add(new ComponentPermission("admin"));
		return perms;
	}

	public Permissions getProtectedComponents(String resource) {
		Permissions perms = new Permissions();
		perms.add(new ComponentPermission("admin"));
		return perms;
	}

	public HashSet getUserRoles() {
		return null;
	}
}
