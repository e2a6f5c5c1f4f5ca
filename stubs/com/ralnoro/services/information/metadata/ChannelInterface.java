// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information.metadata;

public interface ChannelInterface
{
}
