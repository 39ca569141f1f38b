package sa.wl;

import io.sentry.transport.a0;

public final class SentryTransportFactory implements TransportFactory {
    @Override
    public io.sentry.transport.p createTransport(SentryOptions sentryOptions, RequestDetails requestDetails) {
        // Both arguments are checked first, so a null fails with a named message before
        // construction.
        io.sentry.util.Objects.requireNonNull(sentryOptions, "options is required");
        io.sentry.util.Objects.requireNonNull(requestDetails, "requestDetails is required");
        return new io.sentry.transport.e(sentryOptions, new a0(sentryOptions), sentryOptions.getTransportGate(), requestDetails);
    }
}
