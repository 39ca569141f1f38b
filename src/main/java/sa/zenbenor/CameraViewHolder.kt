/*
 * Shows a live back-camera preview inside a list row and passes taps on the row to a callback.
 * bind hands the lifecycle owner to initCamera, which waits for the process camera provider
 * without blocking. Once it is ready, bindCameraUseCases runs on the main thread, attaches a
 * Preview use case to the row's PreviewView and binds it to that owner. Errors while binding are
 * logged, not thrown.
 */
package sa.zenbenor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.common.util.concurrent.ListenableFuture
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import sa.miratra.createLazy

class CameraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val previewView: PreviewView by createLazy {
        itemView.findViewById(R.id.vPreview)
    }

    fun bind(lifecycleOwner: LifecycleOwner?, onCameraClick: () -> Unit) {
        // With no lifecycle owner, neither the camera is started nor the click listener set, so
        // the row stays inert.
        if (lifecycleOwner == null) {
            return
        }
        initCamera(lifecycleOwner)
        itemView.setOnClickListener { onCameraClick() }
    }

    fun initCamera(lifecycleOwner: LifecycleOwner) {
        val context = itemView.context
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main executor only after the provider future completes, so
        // binding happens on the UI thread and get() below returns without waiting.
        cameraProviderFuture.addListener(
            {
                bindCameraUseCases(
                    cameraProviderFuture = cameraProviderFuture,
                    lifecycleOwner = lifecycleOwner,
                    holder = this
                )
            }, ContextCompat.getMainExecutor(context)
        )
    }

    private fun bindCameraUseCases(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        lifecycleOwner: LifecycleOwner,
        holder: CameraViewHolder
    ) {
        try {
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(holder.previewView.surfaceProvider)
            // unbindAll detaches every use case bound through the process-wide provider, so
            // afterwards only this preview is bound to the camera.
            cameraProvider.unbindAll()
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview)
        } catch (e: Exception) {
            LLog.e(e)
        }
    }

    companion object {
        fun create(parent: ViewGroup): CameraViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_source_camera, parent, false)
            return CameraViewHolder(itemView)
        }
    }
}
