/*
 * Finds, lists and creates source code repositories for one server context: metadata directories
 * that carry a property whose role is "SPSourceCodeRepository". Both constructors end in init,
 * which stores the server context interface, its underlying ServerContext entity and its
 * repository. Every other method reads these fields, so init must have succeeded first. Creation
 * first tries to locate a repository of the same name, then builds the directory and its marking
 * property and saves them with one update call. Metadata-layer MdException failures are rethrown
 * wrapped in ServiceException.
 */
package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.DirectoryInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SourceCodeRepositoryUtil
{
   ServerContextInterface _serverContextInterface;
   ServerContext _serverContext;
   RepositoryInterface _repositoryInterface;

   public SourceCodeRepositoryUtil( ServerContextInterface serverContext ) throws RemoteException
   {
      init( serverContext );
      return;
   }

   /**
    * Resolves the server context from a logical server, which must be used by exactly one
    * component, and that component must be a ServerContext. Zero, several or a wrong type each
    * raise a ServiceException with its own message.
    */
   public SourceCodeRepositoryUtil( LogicalServerInterface logicalServer ) throws RemoteException, ServiceException
   {
      if( logicalServer == null ) throw new NullPointerException();

      AssociationList al;
      try
      {
         LogicalServer ls = (LogicalServer)logicalServer.getRepositoryEntity();
         if( ls == null ) throw new ServiceException( RB.getStringResource( "SCRU.noLogSrvr.ex.txt" ) );
         al = ls.getUsedByComponents();
      }
      catch( MdException mde )
      {
         throw new ServiceException( mde );
      }
      int size = al.size();
      if( size == 0 )         
         throw new ServiceException( RB.getStringResource( "SCRU.badMetaNoSrvrCtxt.ex.txt" ) );
         
      if( size > 1 )         
         throw new ServiceException( RB.getStringResource( "COM.badMetaMultipleSrvrCtxts.ex.txt" ) );
      
      CMetadata cmd = al.get( 0 );
      // The raw metadata object goes through the repository's factoryProcess to get the interface
      // type that init expects.
      if( cmd instanceof ServerContext )
         init( (ServerContextInterface)logicalServer.getRepository().factoryProcess( cmd ) );
      else
         throw new ServiceException( RB.getStringResource( "COM.badMetaNotSrvrCtxt.ex.txt" ) );
   }

   /**
    * Null is rejected with NullPointerException before any field is set, and the cast assumes the
    * entity behind the interface is a ServerContext.
    */
   private void init( ServerContextInterface serverContext ) throws RemoteException
   {
      if( serverContext == null ) throw new NullPointerException();

      _serverContextInterface = serverContext;
      _serverContext = (ServerContext)serverContext.getRepositoryEntity();
      _repositoryInterface = serverContext.getRepository();
   }

   /**
    * Refuses with a ServiceException when locateSourceCodeRepository already finds a repository
    * under this exact name, rather than adding a second one.
    */
   public DirectoryInterface createSourceCodeRepository( String path, String description ) throws ServiceException, RemoteException
   {
      try
      {
         DirectoryInterface dir = locateSourceCodeRepository( path );
         if( dir != null )
            throw new ServiceException( RB.getStringResource( "SCRU.exists.ex.txt" ) );

         Directory d = (Directory)StoredProcess.createANewComplexObjectToBeAssociatedWithGivenObject( _serverContext, "SP Source Directory", "Directory" );
         Property property = (Property)StoredProcess.createANewComplexObjectToBeAssociatedWithGivenObject( _serverContext, "SP Source Directory", "Property" );
         // This role is what marks the directory as a source code repository for
         // locateSourceCodeRepository and getSourceCodeRepositories.
         property.setPropertyRole( "SPSourceCodeRepository" );
         property.setSQLType( java.sql.Types.VARCHAR );
         d.setDirectoryName( path );
         if( description != null && description.length() > 0 )
            d.setDesc( description );
         d.getProperties().add( property );
         d.getDeployedComponents().add( _serverContext );
         // Saves the new directory together with its property and the server context link in one
         // call.
         d.updateMetadataAll();
         return (DirectoryInterface)_repositoryInterface.factoryProcess( d );
      }
      catch( MdException e )
      {
         throw new ServiceException( e );
      }
   }

   /**
    * Scans the server context's data packages for directories. The role test ignores case, but the
    * directory name must equal name exactly, and the first match is returned. Returns null when
    * none matches.
    */
   public DirectoryInterface locateSourceCodeRepository( String name ) throws ServiceException, RemoteException
   {
      try
      {
         Iterator it = _serverContext.getDataPackages().iterator();
         while( it.hasNext() )
         {
            Object o = it.next();
            if( o instanceof Directory )
            {
               Directory d = (Directory)o;
               
               Iterator itd = d.getProperties().iterator();
               boolean isSourceCodeRepository = false;
               while( itd.hasNext() )
               {
                  Property p = (Property)itd.next();
                  if( p.getPropertyRole().equalsIgnoreCase( "SPSourceCodeRepository" ) )
                  {
                     isSourceCodeRepository = true;
                     break;
                  }
               }
               if( isSourceCodeRepository == true && d.getDirectoryName().equals( name ) )
                  return (DirectoryInterface)_repositoryInterface.factoryProcess( d );
            }
         }
      }
      catch( MdException e )
      {
         throw new ServiceException( e );
      }
      return null;      
   }

   /**
    * Walks the data packages through the interface layer, so each directory is already an
    * interface object and its raw entity is fetched only to read the properties. The list is
    * empty, not null, when none qualify, and the inner break adds a directory once even if it has
    * several matching properties.
    */
   public List<DirectoryInterface> getSourceCodeRepositories() throws ServiceException, RemoteException
   {
      Iterator it = _serverContextInterface.getDataPackages().iterator();
      ArrayList<DirectoryInterface> sourceRepositories = new ArrayList<DirectoryInterface>();
      while( it.hasNext() )
      {
         Object o = it.next();
         if( o instanceof DirectoryInterface )
         {
            DirectoryInterface di = (DirectoryInterface)o;
            try
            {
               Directory dir = (Directory)di.getRepositoryEntity();
               Iterator itp = dir.getProperties().iterator();
               while( itp.hasNext() )
               {
                  Property p = (Property)itp.next();
                  if( p.getPropertyRole().equalsIgnoreCase( "SPSourceCodeRepository" ) )
                  {
                     sourceRepositories.add( di );
                     break;
                  }
               }
            }
            catch( MdException e )
            {
               throw new ServiceException( e );
            }
         }
      }
      return sourceRepositories;
   }
}
