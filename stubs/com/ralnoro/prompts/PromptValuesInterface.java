// Stand-in for the platform's com.ralnoro.prompts.PromptValuesInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.prompts;

public interface PromptValuesInterface {
    /** The value given for the prompt of that name, or null. */
    Object getPromptValue(String name);
}
