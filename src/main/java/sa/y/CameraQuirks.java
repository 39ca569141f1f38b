/*
 * Builds the list of camera2 quirks that apply to one camera. Each candidate quirk runs its own
 * load check, and the process-wide QuirkSettings decides whether the quirk is included. The
 * settings are read once, each candidate is tested in a fixed order, and the matching ones are
 * gathered into a list. That list is wrapped in a new Quirks object, which is logged and returned.
 * The method keeps no state between calls, so each call repeats every check.
 */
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

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.QuirkSettings;
import androidx.camera.core.impl.QuirkSettingsHolder;
import androidx.camera.core.impl.Quirks;

/**
 * Has only a static factory method; there are no instance fields.
 */
public class CameraQuirks {

    /**
     * Creates {@link Quirks} which contains the quirks required by the
     * given camera characteristics.
     */
    public static Quirks get(
            String cameraId,
            CameraCharacteristicsCompat cameraCharacteristics) {
        // Fetched once, so every check in this call consults this same settings object.
        QuirkSettings c = QuirkSettingsHolder.instance().get();
        // Quirks are appended in the order of the checks below, and this list order is what the
        // Quirks object receives.
        List<Quirk> quirks = new ArrayList<>();
        // Every entry follows one pattern: add the quirk only when c.shouldEnableQuirk returns true for its class
        // and its own check result. A new quirk must be added here the same way, or it is never
        // included.
        if (c.shouldEnableQuirk(AeFpsRangeLegacyQuirk.class,
                AeFpsRangeLegacyQuirk.load(cameraCharacteristics))) {
            // This quirk is built with the characteristics, as are CamcorderProfileResolutionQuirk
            // and TorchFlashRequiredFor3aUpdateQuirk; all the others take no constructor
            // arguments.
            quirks.add(new AeFpsRangeLegacyQuirk(cameraCharacteristics));
        }

        // Java evaluates both arguments before shouldEnableQuirk runs, so each load check executes
        // on every call, whatever the settings then decide.
        if (c.shouldEnableQuirk(AspectRatioLegacyApi21Quirk.class,
                AspectRatioLegacyApi21Quirk.load(cameraCharacteristics))) {
            quirks.add(new AspectRatioLegacyApi21Quirk());
        }

        if (c.shouldEnableQuirk(JpegHalCorruptImageQuirk.class,
                JpegHalCorruptImageQuirk.load(cameraCharacteristics))) {
            quirks.add(new JpegHalCorruptImageQuirk());
        }

        if (c.shouldEnableQuirk(JpegCaptureDownsizingQuirk.class,
                JpegCaptureDownsizingQuirk.load(cameraCharacteristics))) {
            quirks.add(new JpegCaptureDownsizingQuirk());
        }

        if (c.shouldEnableQuirk(CamcorderProfileResolutionQuirk.class,
                CamcorderProfileResolutionQuirk.load(cameraCharacteristics))) {
            // Receives the same characteristics object that its load check examined.
            quirks.add(new CamcorderProfileResolutionQuirk(cameraCharacteristics));
        }

        if (c.shouldEnableQuirk(CaptureNoResponseQuirk.class,
                CaptureNoResponseQuirk.load(cameraCharacteristics))) {
            quirks.add(new CaptureNoResponseQuirk());
        }

        if (c.shouldEnableQuirk(LegacyCameraOutputConfigNullPointerQuirk.class,
                LegacyCameraOutputConfigNullPointerQuirk.load(cameraCharacteristics))) {
            quirks.add(new LegacyCameraOutputConfigNullPointerQuirk());
        }

        if (c.shouldEnableQuirk(LegacyCameraSurfaceCleanupQuirk.class,
                LegacyCameraSurfaceCleanupQuirk.load(cameraCharacteristics))) {
            quirks.add(new LegacyCameraSurfaceCleanupQuirk());
        }

        if (c.shouldEnableQuirk(ImageCaptureWashedOutImageQuirk.class,
                ImageCaptureWashedOutImageQuirk.load(cameraCharacteristics))) {
            quirks.add(new ImageCaptureWashedOutImageQuirk());
        }

        if (c.shouldEnableQuirk(CameraNoResponseWhenEnablingFlashQuirk.class,
                CameraNoResponseWhenEnablingFlashQuirk.load(cameraCharacteristics))) {
            quirks.add(new CameraNoResponseWhenEnablingFlashQuirk());
        }

        if (c.shouldEnableQuirk(
                YuvImageOnePixelShiftQuirk.class,
                YuvImageOnePixelShiftQuirk.load(cameraCharacteristics))) {
            quirks.add(new YuvImageOnePixelShiftQuirk());
        }

        if (c.shouldEnableQuirk(FlashTooSlowQuirk.class, FlashTooSlowQuirk.load(cameraCharacteristics))) {
            quirks.add(new FlashTooSlowQuirk());
        }

        if (c.shouldEnableQuirk(AfRegionFlipHorizontallyQuirk.class,
                AfRegionFlipHorizontallyQuirk.load(cameraCharacteristics))) {
            quirks.add(new AfRegionFlipHorizontallyQuirk());
        }

        if (c.shouldEnableQuirk(ConfigureSurfaceToSecondarySessionFailQuirk.class,
                ConfigureSurfaceToSecondarySessionFailQuirk.load(cameraCharacteristics))) {
            quirks.add(new ConfigureSurfaceToSecondarySessionFailQuirk());
        }

        if (c.shouldEnableQuirk(PreviewOrientationIncorrectQuirk.class,
                PreviewOrientationIncorrectQuirk.load(cameraCharacteristics))) {
            quirks.add(new PreviewOrientationIncorrectQuirk());
        }

        if (c.shouldEnableQuirk(CaptureSessionStuckQuirk.class,
                CaptureSessionStuckQuirk.load(cameraCharacteristics))) {
            quirks.add(new CaptureSessionStuckQuirk());
        }

        if (c.shouldEnableQuirk(ImageCaptureFlashNotFireQuirk.class,
                ImageCaptureFlashNotFireQuirk.load(cameraCharacteristics))) {
            quirks.add(new ImageCaptureFlashNotFireQuirk());
        }

        if (c.shouldEnableQuirk(ImageCaptureWithFlashUnderexposureQuirk.class,
                ImageCaptureWithFlashUnderexposureQuirk.load(cameraCharacteristics))) {
            quirks.add(new ImageCaptureWithFlashUnderexposureQuirk());
        }

        if (c.shouldEnableQuirk(ImageCaptureFailWithAutoFlashQuirk.class,
                ImageCaptureFailWithAutoFlashQuirk.load(cameraCharacteristics))) {
            quirks.add(new ImageCaptureFailWithAutoFlashQuirk());
        }

        if (c.shouldEnableQuirk(IncorrectCaptureStateQuirk.class,
                IncorrectCaptureStateQuirk.load(cameraCharacteristics))) {
            quirks.add(new IncorrectCaptureStateQuirk());
        }

        if (c.shouldEnableQuirk(TorchFlashRequiredFor3aUpdateQuirk.class,
                TorchFlashRequiredFor3aUpdateQuirk.load(cameraCharacteristics))) {
            // Like the other two characteristics-based constructors, this gets the object passed
            // into get.
            quirks.add(new TorchFlashRequiredFor3aUpdateQuirk(cameraCharacteristics));
        }

        // This load receives no characteristics, so its answer cannot depend on which camera is
        // passed. The same holds for the four other load calls below that take no arguments.
        if (c.shouldEnableQuirk(PreviewStretchWhenVideoCaptureIsBoundQuirk.class,
                PreviewStretchWhenVideoCaptureIsBoundQuirk.load())) {
            quirks.add(new PreviewStretchWhenVideoCaptureIsBoundQuirk());
        }

        if (c.shouldEnableQuirk(PreviewDelayWhenVideoCaptureIsBoundQuirk.class,
                PreviewDelayWhenVideoCaptureIsBoundQuirk.load())) {
            quirks.add(new PreviewDelayWhenVideoCaptureIsBoundQuirk());
        }
        if (c.shouldEnableQuirk(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.class,
                ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.load())) {
            quirks.add(new ImageCaptureFailedWhenVideoCaptureIsBoundQuirk());
        }
        if (c.shouldEnableQuirk(TemporalNoiseQuirk.class,
                TemporalNoiseQuirk.load(cameraCharacteristics))) {
            quirks.add(new TemporalNoiseQuirk());
        }
        if (c.shouldEnableQuirk(ImageCaptureFailedForVideoSnapshotQuirk.class,
                ImageCaptureFailedForVideoSnapshotQuirk.load())) {
            quirks.add(new ImageCaptureFailedForVideoSnapshotQuirk());
        }

        if (c.shouldEnableQuirk(CaptureSessionStuckWhenCreatingBeforeClosingCameraQuirk.class,
                CaptureSessionStuckWhenCreatingBeforeClosingCameraQuirk.load(cameraCharacteristics))) {
            quirks.add(new CaptureSessionStuckWhenCreatingBeforeClosingCameraQuirk());
        }

        if (c.shouldEnableQuirk(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk.class,
                AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk.load())) {
            quirks.add(new AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk());
        }


        // With no matching quirks the list is empty, and an empty Quirks is still returned, never
        // null.
        Quirks quirkSettings = new Quirks(quirks);
        // Logged on every call, so callers that run this per camera produce one line per camera.
        Logger.d("CameraQuirks",
                "camera2 CameraQuirks = "
                        + Quirks.toString(quirkSettings));
        return quirkSettings;
    }
}
