package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.Message;

import java.util.Map;

/**
 * Works out the result type of an execution from its parameters, the stored
 * process's result type and the result hints, and sets the reserved
 * parameters (<code>_result</code> and the other <code>MetadataConstants.RES_NAME_*</code>)
 * that tell the server where the output goes.
 */
@SASScope
final class ResultTypeDeterminer
{
   /** The <code>_result</code> value of each result type. */
   static final String RESULT_STATUS = "STATUS";
   static final String RESULT_STREAM = "STREAM";
   static final String RESULT_PACKAGE_TO_REQUESTER = "PACKAGE_TO_REQUESTER";
   static final String RESULT_PACKAGE_TO_ARCHIVE = "PACKAGE_TO_ARCHIVE";
   static final String RESULT_PACKAGE_TO_WEBDAV = "PACKAGE_TO_WEBDAV";

   private static final int[] TYPES = { StoredProcessInterface.RESULT_TYPE_NONE,
      StoredProcessInterface.RESULT_TYPE_STREAM, StoredProcessInterface.RESULT_TYPE_TRANSIENT_PACKAGE,
      StoredProcessInterface.RESULT_TYPE_PERMANENT_FILE_PACKAGE,
      StoredProcessInterface.RESULT_TYPE_PERMANENT_WEBDAV_PACKAGE };
   private static final String[] VALUES = { RESULT_STATUS, RESULT_STREAM, RESULT_PACKAGE_TO_REQUESTER,
      RESULT_PACKAGE_TO_ARCHIVE, RESULT_PACKAGE_TO_WEBDAV };

   private ResultTypeDeterminer()
   {
   }

   /**
    * Determines the result type and sets the reserved parameters in <code>parameters</code>.
    * A <code>_result</code> parameter that the caller set (in any case) decides the result type;
    * otherwise <code>resultType</code> does. Hints of the permanent package kind that the
    * result type takes give the archive path and name, or the collection URL; hints
    * that ask for a new instance set <code>_create_new_package_instance</code>.
    *
    * @param parameters the execution's parameters by name; the reserved ones are put into it.
    * @param resultType one of the <code>StoredProcessInterface.RESULT_TYPE_*</code> values.
    * @param hints the result hints, or <code>null</code>.
    * @return the result type of the execution.
    * @throws InconsistencyException if a parameter is named twice in different cases, or
    * <code>_result</code> or <code>resultType</code> names no result type.
    */
   static int determine(Map<String,String> parameters, int resultType, ResultHints hints)
      throws InconsistencyException
   {
      CaseNeutralLookup lookup = new CaseNeutralLookup(parameters);

      String given = lookup.get(MetadataConstants.RES_NAME_RESULT);
      int index = -1;
      for (int i = 0; i < TYPES.length; i++)
      {
         if (given != null ? VALUES[i].equalsIgnoreCase(given.trim()) : TYPES[i] == resultType)
         {
            index = i;
         }
      }
      if (index < 0)
      {
         throw new InconsistencyException(Message.format(RB.getResources(), "RTD.badResult.ex.fmt.txt",
            given != null ? given : Integer.toString(resultType)));
      }

      lookup.put(MetadataConstants.RES_NAME_RESULT, VALUES[index]);
      if (hints != null && hints.isNewInstanceCreated())
      {
         lookup.put(MetadataConstants.RES_NAME_CREATE_NEW_PACKAGE_INSTANCE, "true");
      }

      if (hints instanceof PermanentPackageResultHints && TYPES[index] == StoredProcessInterface.RESULT_TYPE_PERMANENT_FILE_PACKAGE)
      {
         PermanentPackageResultHints pp = (PermanentPackageResultHints)hints;
         putIfSet(lookup, MetadataConstants.RES_NAME_ARCHIVE_PATH, pp.getArchivePath());
         putIfSet(lookup, MetadataConstants.RES_NAME_ARCHIVE_NAME, pp.getArchiveName());
      }
      else if (hints instanceof WebDAVPackageResultHints && TYPES[index] == StoredProcessInterface.RESULT_TYPE_PERMANENT_WEBDAV_PACKAGE)
      {
         putIfSet(lookup, MetadataConstants.RES_NAME_COLLECTION_URL, ((WebDAVPackageResultHints)hints).getCollectionURL());
      }

      return TYPES[index];
   }

   private static void putIfSet(CaseNeutralLookup lookup, String name, String value)
   {
      if (value != null && value.length() > 0)
      {
         lookup.put(name, value);
      }
   }

   /**
    * Thrown when the parameters contradict each other, e.g. when one is given
    * under two spellings that differ only in case.
    */
   @SASScope
   static class InconsistencyException extends Exception
   {
      static final long serialVersionUID = -3076461740337207338L;

      InconsistencyException(String message)
      {
         super(message);
      }
   }
}
