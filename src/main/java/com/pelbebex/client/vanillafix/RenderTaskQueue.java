package com.pelbebex.client.vanillafix;

/**
 * Implemented by the client mixin: queues a task to run on the client thread at the next frame.
 */
public interface RenderTaskQueue {

    /**
     * The task does not run during this call, so it cannot be used for work that must finish
     * before the caller continues.
     */
    void ranked$addRenderTask(Runnable renderTask);

}
