package discover.security.auth;

import java.io.Serializable;
import java.security.Principal;

/**
 * Usuario autenticado; fica na sessao junto com o SecurityModule.
 */
public class DiscoverPrincipal implements Principal, Serializable {

	/**
	 * May be null; getName and toString then both return null.
	 */
	private String name;

	public DiscoverPrincipal(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the bare name, so logs and string joins show only the user name.
	 */
	public String toString() {
		return name;
	}
}
