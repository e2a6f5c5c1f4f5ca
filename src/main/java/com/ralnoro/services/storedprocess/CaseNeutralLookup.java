/*
 * Looks up parameter values by name regardless of letter case, while keeping each key's original
 * spelling in the wrapped map. The constructor indexes every non-null key under its lowercase form
 * and rejects the map if two keys differ only in case. get and put then go through that index, so
 * writes land on the existing spelling.
 */
package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * A convenience class that makes case-neutral lookups of stored-process parameters possible.
 */
@SASScope   
class CaseNeutralLookup
{
   /**
    * This is the caller's map itself, not a copy, so put writes into it.
    */
   Map<String,String> _nameValues;
   Map<String,String> _nameMap;
   
   CaseNeutralLookup(Map<String,String> nameValues) throws ResultTypeDeterminer.InconsistencyException
   {
      _nameValues = nameValues;
      _nameMap = new HashMap<String, String>();

      for (String actualKey : nameValues.keySet())
      {
         if (actualKey != null)
         {
            String lowercaseName = actualKey.toLowerCase();

            if (_nameMap.containsKey(lowercaseName))
            {
               throw new ResultTypeDeterminer.InconsistencyException(Message.format(RB
                     .getStringResource("RTD.multplParm.ex.fmt.txt"), actualKey));
            }

            _nameMap.put(lowercaseName, actualKey);
         }
      }
   }

   String get(String name)
   {
      String lowerCaseName = name.toLowerCase();
      String actualKey = _nameMap.get(lowerCaseName);
      
      if (actualKey == null)
      {
         return null;
      }
      
      return _nameValues.get(actualKey);
   }
   
   void put(String actualKey, String value)
   {
      // Putting "TITLE" when "Title" exists updates the "Title" entry, so no second spelling is
      // added.
      String lowercaseName = actualKey.toLowerCase();
      String oldActualKey = _nameMap.get(lowercaseName);
      
      if (oldActualKey != null)
      {
         _nameValues.put(oldActualKey, value);
      }
      else
      {
         _nameMap.put(lowercaseName, actualKey);
         _nameValues.put(actualKey, value);
      }
   }
}
