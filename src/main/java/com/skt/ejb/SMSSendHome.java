/*
 * Home interface whose create() yields the SMSSendRemote that EjbManager.ejbConnect uses.
 */
package com.skt.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SMSSendHome extends EJBHome
{
      	public SMSSendRemote create() throws CreateException, RemoteException;
}
