package sa.y;

import androidx.camera.camera2.internal.compat.quirk.AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk;
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.AfRegionFlipHorizontallyQuirk;
import androidx.camera.camera2.internal.compat.quirk.AspectRatioLegacyApi21Quirk;
import androidx.camera.camera2.internal.compat.quirk.CamcorderProfileResolutionQuirk;
import androidx.camera.camera2.internal.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureNoResponseQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionStuckQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionStuckWhenCreatingBeforeClosingCameraQuirk;
import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.FlashTooSlowQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFlashNotFireQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWashedOutImageQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk;
import androidx.camera.camera2.internal.compat.quirk.IncorrectCaptureStateQuirk;
import androidx.camera.camera2.internal.compat.quirk.JpegCaptureDownsizingQuirk;
import androidx.camera.camera2.internal.compat.quirk.JpegHalCorruptImageQuirk;
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraOutputConfigNullPointerQuirk;
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraSurfaceCleanupQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.internal.compat.quirk.TemporalNoiseQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.camera.camera2.internal.compat.quirk.YuvImageOnePixelShiftQuirk;

import java.util.ArrayList;
import java.util.List;

import sa.c0.i1;
import sa.j0.a3;
import sa.j0.w2;
import sa.j0.x2;
import sa.j0.y2;
import sa.w.d0;

/**
 * Builds the per-camera quirk list from a fixed sequence of checks.
 */
public class CameraQuirks {

    /**
     * Creates {@link a3} which contains the quirks required by the
     * given camera characteristics.
     */
    public static a3 a(
            String cameraId,
            d0 cameraCharacteristics) {
        // c is fetched once and consulted for every quirk below.
        x2 c = y2.b().a();
        // Filled in check order. Each class is tested once, so the list holds at most one instance
        // per quirk type, and it stays empty if no check passes.
        List<w2> quirks = new ArrayList<>();
        // Every entry follows one pattern: add the quirk only when c.a returns true for its class
        // and its own check result. A new quirk must be added here the same way, or it is never
        // included.
        if (c.a(AeFpsRangeLegacyQuirk.class,
                AeFpsRangeLegacyQuirk.e(cameraCharacteristics))) {
            // This constructor takes cameraCharacteristics, unlike most entries, which are built
            // without arguments.
            quirks.add(new AeFpsRangeLegacyQuirk(cameraCharacteristics));
        }

        if (c.a(AspectRatioLegacyApi21Quirk.class,
                AspectRatioLegacyApi21Quirk.e(cameraCharacteristics))) {
            quirks.add(new AspectRatioLegacyApi21Quirk());
        }

        if (c.a(JpegHalCorruptImageQuirk.class,
                JpegHalCorruptImageQuirk.d(cameraCharacteristics))) {
            quirks.add(new JpegHalCorruptImageQuirk());
        }

        if (c.a(JpegCaptureDownsizingQuirk.class,
                JpegCaptureDownsizingQuirk.d(cameraCharacteristics))) {
            quirks.add(new JpegCaptureDownsizingQuirk());
        }

        if (c.a(CamcorderProfileResolutionQuirk.class,
                CamcorderProfileResolutionQuirk.d(cameraCharacteristics))) {
            // Also built from cameraCharacteristics, like AeFpsRangeLegacyQuirk above.
            quirks.add(new CamcorderProfileResolutionQuirk(cameraCharacteristics));
        }

        if (c.a(CaptureNoResponseQuirk.class,
                CaptureNoResponseQuirk.d(cameraCharacteristics))) {
            quirks.add(new CaptureNoResponseQuirk());
        }

        if (c.a(LegacyCameraOutputConfigNullPointerQuirk.class,
                LegacyCameraOutputConfigNullPointerQuirk.d(cameraCharacteristics))) {
            quirks.add(new LegacyCameraOutputConfigNullPointerQuirk());
        }

        if (c.a(LegacyCameraSurfaceCleanupQuirk.class,
                LegacyCameraSurfaceCleanupQuirk.e(cameraCharacteristics))) {
            quirks.add(new LegacyCameraSurfaceCleanupQuirk());
        }

        if (c.a(ImageCaptureWashedOutImageQuirk.class,
                ImageCaptureWashedOutImageQuirk.d(cameraCharacteristics))) {
            quirks.add(new ImageCaptureWashedOutImageQuirk());
        }

        if (c.a(CameraNoResponseWhenEnablingFlashQuirk.class,
                CameraNoResponseWhenEnablingFlashQuirk.d(cameraCharacteristics))) {
            quirks.add(new CameraNoResponseWhenEnablingFlashQuirk());
        }

        if (c.a(
                YuvImageOnePixelShiftQuirk.class,
                YuvImageOnePixelShiftQuirk.j(cameraCharacteristics))) {
            quirks.add(new YuvImageOnePixelShiftQuirk());
        }

        if (c.a(FlashTooSlowQuirk.class, FlashTooSlowQuirk.e(cameraCharacteristics))) {
            quirks.add(new FlashTooSlowQuirk());
        }

        if (c.a(AfRegionFlipHorizontallyQuirk.class,
                AfRegionFlipHorizontallyQuirk.d(cameraCharacteristics))) {
            quirks.add(new AfRegionFlipHorizontallyQuirk());
        }

        if (c.a(ConfigureSurfaceToSecondarySessionFailQuirk.class,
                ConfigureSurfaceToSecondarySessionFailQuirk.d(cameraCharacteristics))) {
            quirks.add(new ConfigureSurfaceToSecondarySessionFailQuirk());
        }

        if (c.a(PreviewOrientationIncorrectQuirk.class,
                PreviewOrientationIncorrectQuirk.d(cameraCharacteristics))) {
            quirks.add(new PreviewOrientationIncorrectQuirk());
        }

        if (c.a(CaptureSessionStuckQuirk.class,
                CaptureSessionStuckQuirk.d(cameraCharacteristics))) {
            quirks.add(new CaptureSessionStuckQuirk());
        }

        if (c.a(ImageCaptureFlashNotFireQuirk.class,
                ImageCaptureFlashNotFireQuirk.d(cameraCharacteristics))) {
            quirks.add(new ImageCaptureFlashNotFireQuirk());
        }

        if (c.a(ImageCaptureWithFlashUnderexposureQuirk.class,
                ImageCaptureWithFlashUnderexposureQuirk.d(cameraCharacteristics))) {
            quirks.add(new ImageCaptureWithFlashUnderexposureQuirk());
        }

        if (c.a(ImageCaptureFailWithAutoFlashQuirk.class,
                ImageCaptureFailWithAutoFlashQuirk.d(cameraCharacteristics))) {
            quirks.add(new ImageCaptureFailWithAutoFlashQuirk());
        }

        if (c.a(IncorrectCaptureStateQuirk.class,
                IncorrectCaptureStateQuirk.d(cameraCharacteristics))) {
            quirks.add(new IncorrectCaptureStateQuirk());
        }

        if (c.a(TorchFlashRequiredFor3aUpdateQuirk.class,
                TorchFlashRequiredFor3aUpdateQuirk.i(cameraCharacteristics))) {
            // The third quirk built from cameraCharacteristics; its check is i rather than d or e.
            quirks.add(new TorchFlashRequiredFor3aUpdateQuirk(cameraCharacteristics));
        }

        // The check takes no arguments, so its result does not vary with cameraId or
        // cameraCharacteristics.
        if (c.a(PreviewStretchWhenVideoCaptureIsBoundQuirk.class,
                PreviewStretchWhenVideoCaptureIsBoundQuirk.j())) {
            quirks.add(new PreviewStretchWhenVideoCaptureIsBoundQuirk());
        }

        if (c.a(PreviewDelayWhenVideoCaptureIsBoundQuirk.class,
                PreviewDelayWhenVideoCaptureIsBoundQuirk.d())) {
            quirks.add(new PreviewDelayWhenVideoCaptureIsBoundQuirk());
        }
        // Also checked without arguments, as are the video snapshot and image analysis entries
        // below.
        if (c.a(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.class,
                ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.k())) {
            quirks.add(new ImageCaptureFailedWhenVideoCaptureIsBoundQuirk());
        }
        if (c.a(TemporalNoiseQuirk.class,
                TemporalNoiseQuirk.e(cameraCharacteristics))) {
            quirks.add(new TemporalNoiseQuirk());
        }
        if (c.a(ImageCaptureFailedForVideoSnapshotQuirk.class,
                ImageCaptureFailedForVideoSnapshotQuirk.f())) {
            quirks.add(new ImageCaptureFailedForVideoSnapshotQuirk());
        }

        if (c.a(CaptureSessionStuckWhenCreatingBeforeClosingCameraQuirk.class,
                CaptureSessionStuckWhenCreatingBeforeClosingCameraQuirk.d(cameraCharacteristics))) {
            quirks.add(new CaptureSessionStuckWhenCreatingBeforeClosingCameraQuirk());
        }

        if (c.a(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk.class,
                AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk.e())) {
            quirks.add(new AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk());
        }


        // Built only after all checks have run, so the list order is the order of the blocks
        // above.
        a3 quirkSettings = new a3(quirks);
        i1.a("CameraQuirks",
                "camera2 CameraQuirks = "
                        + a3.d(quirkSettings));
        return quirkSettings;
    }
}
