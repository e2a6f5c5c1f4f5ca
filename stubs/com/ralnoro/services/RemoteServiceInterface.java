// Stand-in for the platform's com.ralnoro.services.RemoteServiceInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services;

import com.ralnoro.entities.EntityKeyInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteServiceInterface extends Remote, EntityKeyInterface {
    void configure(ServiceConfigurationInterface configuration) throws ServiceException, RemoteException;

    void reconfigure(ServiceConfigurationInterface configuration) throws ServiceException, RemoteException;

    void destroy() throws ServiceException, RemoteException;

    long getCreationTime() throws RemoteException;

    ServiceConfigurationInterface getServiceConfiguration() throws RemoteException;

    ServiceConfigurationInterface getServiceConfiguration(Object key) throws RemoteException;

    RemoteServiceInterface getServiceProxy() throws RemoteException;

    short getServiceState() throws RemoteException;

    void setServiceState(ServiceState state) throws ServiceException, RemoteException;

    boolean isAccessibleToRemoteClients() throws ServiceException, RemoteException;

    boolean isExported() throws ServiceException, RemoteException;
}
