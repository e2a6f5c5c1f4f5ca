package com.ralnoro.iom.SASStoredProcess;

/**
 * The value is a compile-time constant, so classes that read it keep their own copy until they are
 * recompiled.
 */
public interface moduleReleaseStatus {
	// Release type of this module
	String value = "production";
} // interface moduleReleaseStatus
