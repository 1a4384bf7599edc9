package dk.lantevik.opengl;

/**
 * The one monitor that all GL threads wait and notify on, and where a thread reports that it exits.
 */
class ThreadManager {

	synchronized void threadExiting(GLThread thread) {
		// Set under this monitor and announced, which ends every awaitWhile of the thread.
		thread.exited = true;
		notifyAll();
	}
}
