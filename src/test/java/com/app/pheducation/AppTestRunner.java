package com.app.pheducation;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.BackendServer;

/**
 * Robolectric, with the backend stand-in started once per JVM before the app exists and the
 * app's base URL setting pointed at it. The stand-in's classes are shared with the tests (not
 * loaded again inside Robolectric's sandbox), so tests read the very store that answers the app.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static BackendServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        server();
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }
}
