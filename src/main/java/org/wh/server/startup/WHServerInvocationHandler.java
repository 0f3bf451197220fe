package org.wh.server.startup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.management.MBeanServer;

import org.jboss.remoting.InvocationRequest;
import org.jboss.remoting.ServerInvocationHandler;
import org.jboss.remoting.ServerInvoker;
import org.jboss.remoting.callback.InvokerCallbackHandler;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * Runs a client's request on a business class. The request is a HashMap naming the class
 * ("className"), its public method ("methodName"), the method's one argument ("inputParam", left
 * out for methods without one), and the caller's "account_number" and "locationId". Each request
 * gets a new business instance, and its connection goes back to the pool afterwards.
 */
public class WHServerInvocationHandler implements ServerInvocationHandler {

	public Object invoke(InvocationRequest pRequest) throws Throwable {
		HashMap lRequest = (HashMap) pRequest.getParameter();
		String lClassName = (String) lRequest.get("className");
		String lMethodName = (String) lRequest.get("methodName");
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.startup.WHServerInvocationHandler",
				"Request " + lClassName + "." + lMethodName);
		// The class needs an accessible no-argument constructor. A class that is not a
		// WHBaseBusiness fails the cast before any method runs.
		WHBaseBusiness lBusiness = (WHBaseBusiness) Class.forName(lClassName).getDeclaredConstructor().newInstance();
		lBusiness.setAccount_number((String) lRequest.get("account_number"));
		lBusiness.setLocationId((String) lRequest.get("locationId"));
		// containsKey is used instead of get, so an inputParam present with a null value still
		// selects the one-argument method and passes null.
		Object[] lArguments = lRequest.containsKey("inputParam") ? new Object[] { lRequest.get("inputParam") }
				: new Object[0];
		try {
			for (Method lMethod : lBusiness.getClass().getMethods()) {
				// Methods are matched by name and argument count only. Among overloads of the same
				// count, the first one getMethods returns is called, and that order is
				// unspecified.
				if (lMethod.getName().equals(lMethodName) && lMethod.getParameterTypes().length == lArguments.length) {
					return lMethod.invoke(lBusiness, lArguments);
				}
			}
			// Thrown inside the try so the finally block still returns the connection.
			throw new NoSuchMethodException(lClassName + "." + lMethodName);
		} catch (InvocationTargetException e) {
			// Unwrapped so the client receives the business method's own exception, not the
			// reflection wrapper.
			throw e.getCause();
		} finally {
			// Runs on every outcome: a result, an exception or a missing method.
			lBusiness.releaseConnection();
		}
	}

	/**
	 * The handler uses none of these remoting hooks, so they are left empty.
	 */
	public void setMBeanServer(MBeanServer pServer) {
	}

	public void setInvoker(ServerInvoker pInvoker) {
	}

	public void addListener(InvokerCallbackHandler pCallbackHandler) {
	}

	public void removeListener(InvokerCallbackHandler pCallbackHandler) {
	}
}
