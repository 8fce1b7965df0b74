/*
 * Stand-in for WebLogic's JNDI client (weblogic.jndi.WLInitialContextFactory), which both
 * EjbManager classes name and which is not served here. It hands the lookup on to Apache
 * OpenEJB's remote client, reading a t3:// provider URL as ejbd:// on the same host and port.
 */
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.apache.openejb.client.RemoteInitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable environment) throws NamingException {
		Hashtable env = new Hashtable(environment);
		String url = (String) env.get(Context.PROVIDER_URL);
		if (url != null && url.startsWith("t3://")) {
			env.put(Context.PROVIDER_URL, "ejbd://" + url.substring("t3://".length()));
		}
		env.put(Context.INITIAL_CONTEXT_FACTORY, RemoteInitialContextFactory.class.getName());
		return new RemoteInitialContextFactory().getInitialContext(env);
	}
}
