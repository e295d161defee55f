package com.braderen.toolkit300.handler;

/**
 * Provides a common interface for Operating System specific handler classes.
 */
public interface IAppHandler
{
    /**
     * Register os specific application handlers.
     */
	public void registerAppHandler();
}
