// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.Filter;

/** Selects the object with the given id (FQID). */
public class IdFilter extends Filter
{
   private static final long serialVersionUID = 1L;

   private final String _id;

   public IdFilter(String id) { _id = id; }

   public String getId() { return _id; }
}
