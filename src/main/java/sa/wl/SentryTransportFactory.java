/*
 * Builds the Sentry transport that sends captured data. It rejects null options or request
 * details, then creates an AsyncHttpTransport with a new RateLimiter over the same options and the
 * options' transport gate.
 */
package sa.wl;

import io.sentry.ITransportFactory;
import io.sentry.RequestDetails;
import io.sentry.SentryOptions;
import io.sentry.transport.AsyncHttpTransport;
import io.sentry.transport.ITransport;
import io.sentry.transport.RateLimiter;

public final class SentryTransportFactory implements ITransportFactory {
    @Override
    public ITransport create(SentryOptions sentryOptions, RequestDetails requestDetails) {
        io.sentry.util.Objects.requireNonNull(sentryOptions, "options is required");
        io.sentry.util.Objects.requireNonNull(requestDetails, "requestDetails is required");
        return new AsyncHttpTransport(sentryOptions, new RateLimiter(sentryOptions), sentryOptions.getTransportGate(), requestDetails);
    }
}
