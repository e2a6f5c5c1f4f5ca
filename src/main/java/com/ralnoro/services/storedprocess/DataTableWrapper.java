/*
 * Pairs a final DataTable with mutable package-visible fields for a libref, member, XML library
 * options, streams and a fileref, and _case holds LIB_MEM or XML.
 */
package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.iom.SAS.IFileref;
import com.ralnoro.services.storedprocess.metadata.DataTable;

import java.io.InputStream;
import java.io.OutputStream;

@SASScope
class DataTableWrapper
{
   @SASScope
   enum Case { LIB_MEM, XML }; 
      
   final DataTable _dataTable;

   Case _case;
   String _libref;
   String _member;
   String _xmlLibraryOptions;
   InputStream _inputStream;
   OutputStream _outputStream;
   IFileref _fileref;

   public DataTableWrapper(DataTable dataTable)
   {
      _dataTable = dataTable;
   }
}
