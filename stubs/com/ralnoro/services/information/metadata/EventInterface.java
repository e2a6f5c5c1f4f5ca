// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information.metadata;

/** An event item kept in a repository. */
public interface EventInterface extends MetadataInterface
{
}
