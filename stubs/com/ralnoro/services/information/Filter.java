// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A search filter: the type searched for, and the OMR template and repository of the search. */
public class Filter implements Serializable
{
   private static final long serialVersionUID = 1L;

   /** Relation: the attribute equals the value. */
   public static final int RELATION_EQ = 0;
   /** Relation: the attribute contains the value, ignoring case. */
   public static final int RELATION_CONTAINS = 1;

   private String _type;
   private String _omrTemplate;
   private String _omrRepository;
   private final List<String> _protocols = new ArrayList<>();

   public String getType() { return _type; }

   public void setType(String type) { _type = type; }

   public void setOMRTemplate(String template) { _omrTemplate = template; }

   /** @return the repository to search ("A0000001." and the repository prefix of object ids), or null for all. */
   public String getOMRRepository() { return _omrRepository; }

   public void setOMRRepository(String repository) { _omrRepository = repository; }

   public void addProtocol(String protocol) { _protocols.add(protocol); }
}
