// Stand-in for the platform's metadata client API (outside code, not part of this project): only the members this project calls.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class Property extends Root
{
   Property(MdObjectStore store, String id, String type) { super(store, id, type); }

   public String getPropertyName() throws RemoteException { return getAttribute("PropertyName"); }

   public void setPropertyName(String name) throws MdException, RemoteException { setAttribute("PropertyName", name); }

   public String getPropertyRole() throws RemoteException { return getAttribute("PropertyRole"); }

   public void setPropertyRole(String role) throws MdException, RemoteException { setAttribute("PropertyRole", role); }

   public String getDefaultValue() throws RemoteException { return getAttribute("DefaultValue"); }

   public void setDefaultValue(String value) throws MdException, RemoteException { setAttribute("DefaultValue", value); }

   public void setSQLType(int type) throws MdException, RemoteException { setAttribute("SQLType", String.valueOf(type)); }

   /** @return the PropertyType of this property, or null. */
   public PropertyType getOwningType() throws MdException, RemoteException
   {
      AssociationList al = getAssociation("OwningType");
      return al.isEmpty() ? null : (PropertyType)al.get(0);
   }

   public void setOwningType(PropertyType type) throws MdException, RemoteException
   {
      AssociationList al = getAssociation("OwningType");
      al.clear();
      if( type != null ) al.add(type);
   }
}
