// Stand-in for the platform's metadata client API (outside code, not part of this project): the live list of
// objects that one association of a metadata object holds; changes update the inverse association too.
package com.ralnoro.metadata.remote;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssociationList extends AbstractList<Root>
{
   private static final Map<String, String> INVERSES = new HashMap<>();
   static
   {
      String[] pairs = { "Properties", "AssociatedObject", "TypedProperties", "OwningType",
         "DeployedComponents", "DataPackages", "UsingComponents", "UsedByComponents", "Keywords", "Object",
         "Notes", "Objects", "Trees", "Members", "SubTrees", "ParentTree", "Directories", "Files",
         "ComputeLocations", "ComputeTasks" };
      for( int i = 0; i < pairs.length; i += 2 )
      {
         INVERSES.put(pairs[i], pairs[i + 1]);
         INVERSES.put(pairs[i + 1], pairs[i]);
      }
   }

   private final CMetadata _owner;
   private final String _name;
   private final List<Root> _list;

   AssociationList(CMetadata owner, String name, List<Root> list)
   {
      _owner = owner;
      _name = name;
      _list = list;
   }

   List<Root> list() { return _list; }

   @Override
   public Root get(int index) { return _list.get(index); }

   @Override
   public int size() { return _list.size(); }

   @Override
   public void add(int index, Root object)
   {
      if( _list.contains(object) ) return;
      _list.add(index, object);
      link(object, true);
   }

   @Override
   public Root remove(int index)
   {
      Root object = _list.remove(index);
      link(object, false);
      return object;
   }

   @Override
   public Root set(int index, Root object)
   {
      Root old = remove(index);
      add(index, object);
      return old;
   }

   private void link(Root object, boolean add)
   {
      _owner._dirty = true;
      String inverse = INVERSES.get(_name);
      if( inverse == null ) return;
      try
      {
         List<Root> other = object.getAssociation(inverse).list();
         if( add && !other.contains(_owner) ) other.add((Root)_owner);
         if( !add ) other.remove(_owner);
         object._dirty = true;
      }
      catch( Exception e )
      {
         throw new IllegalStateException(e.getMessage(), e);
      }
   }
}
