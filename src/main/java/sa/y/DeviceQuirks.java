package sa.y;

import sa.c0.i1;
import sa.j0.a3;
import sa.j0.w2;
import sa.j0.y2;

public class DeviceQuirks {

    /**
     * Assigned from the callback registered below; volatile so b and c on any thread see the
     * latest assignment.
     */
    public static volatile a3 a_4;

    static {
        // Initializes quirks for the current device.
        y2.b().c(sa.l0.a.a(), supportedQuirks -> {
            a_4 = new a3(f.a(supportedQuirks));
            i1.a("DeviceQuirks",
                    "camera2 DeviceQuirks = "
                            + a3.d(a_4));
        });
    }

    /**
     * Retrieves specific type of {@link w2} on the current device.
     */
    public static <T extends w2> T b(Class<T> quirk) {
        return a_4.b(quirk);
    }

    /**
     * Retrieves all {@link w2} on the current device.
     */
    public static a3 c() {
        return a_4;
    }
}
