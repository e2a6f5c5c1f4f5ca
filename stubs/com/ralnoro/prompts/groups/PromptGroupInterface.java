// Stand-in for the platform's com.ralnoro.prompts.groups.PromptGroupInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.prompts.groups;

import java.util.List;

public interface PromptGroupInterface {
    /** The prompts (Prompt) and subgroups (PromptGroup) of the group, in order; the list can be changed. */
    List<Prompt> getPromptDefinitionsAndSubgroups();
}
