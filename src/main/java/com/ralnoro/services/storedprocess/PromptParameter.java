package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.prompts.groups.Prompt;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.prompt.OMRPromptGroupInterface;
import com.ralnoro.text.Message;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A parameter of a stored process, as its metadata's prompt describes it: name,
 * type, whether a value is required, and its value (the given one, else the default).
 */
@SASScope
final class PromptParameter implements AttributeDescriptorInterface, Serializable
{
   static final long serialVersionUID = 1L;

   private final String _name;
   private final boolean _required;
   private final DataTypeInterface _dataType;
   private final Object _value;

   private PromptParameter(String name, boolean required, DataTypeInterface dataType, Object value)
   {
      _name = name;
      _required = required;
      _dataType = dataType;
      _value = value;
   }

   @Override
   public String getName()
   {
      return _name;
   }

   @Override
   public Object getValue()
   {
      return _value;
   }

   PromptParameter withValue(Object value)
   {
      return new PromptParameter(_name, _required, _dataType, value);
   }

   /**
    * Returns the parameters of the prompts of the stored process, with their default values.
    */
   static List<PromptParameter> of(com.ralnoro.services.storedprocess.metadata.StoredProcessInterface storedProcess)
         throws RemoteException, ServiceException
   {
      List<PromptParameter> list = new ArrayList<PromptParameter>();
      OMRPromptGroupInterface group =
            ((com.ralnoro.services.storedprocess.metadata.StoredProcess)storedProcess).getPrompt();
      if (group != null && group.getPromptGroup() != null)
         add(group.getPromptGroup(), list);
      return list;
   }

   private static void add(PromptGroupInterface group, List<PromptParameter> list)
   {
      for (Prompt p : group.getPromptDefinitionsAndSubgroups())
      {
         if (p instanceof PromptGroup)
            add((PromptGroup)p, list);
         else
            list.add(new PromptParameter(p.getName(), p.isRequired(), p.getDataType(), p.getDefaultValue()));
      }
   }

   /**
    * Returns the parameter of that name (in any case), or null.
    */
   static PromptParameter find(List<PromptParameter> parameters, String name)
   {
      for (PromptParameter p : parameters)
         if (p._name.equalsIgnoreCase(name))
            return p;
      return null;
   }

   /**
    * Puts the given values and, for the prompts without one, their defaults into <code>values</code>,
    * checking each prompt's value against its type.
    * @throws MissingParameterException if a required prompt has no value.
    * @throws InvalidParameterValueException if a value is not one of its prompt's type.
    */
   static void check(List<PromptParameter> parameters, Map<String, String> given, Map<String, String> values)
         throws ExecutionException
   {
      values.putAll(given);
      for (PromptParameter p : parameters)
      {
         String value = given.get(p._name);
         if (value == null && p._value != null)
            value = String.valueOf(p._value);
         if (value == null || value.length() == 0)
         {
            if (p._required)
               throw new MissingParameterException(Message.format(RB.getResources(), "SP.noParm.ex.fmt.txt", p._name));
            continue;
         }
         if (p._dataType != null)
         {
            try
            {
               p._dataType.coerceValue(value, Locale.US);
            }
            catch (IllegalArgumentException iae)
            {
               throw new InvalidParameterValueException(Message.format(RB.getResources(), "SP.badValue.ex.fmt.txt",
                     p._name, value));
            }
         }
         values.put(p._name, value);
      }
   }
}
