/*
 * While running stays true, loops every 18 ms: it posts message 291, then advances progress by
 * 100.
 */
package org.sample.widget.progressdialog;

class ProgressRunnable implements Runnable {

	final CustomClipLoading loading;

	ProgressRunnable(CustomClipLoading loading) {
		this.loading = loading;
	}

	@Override
	public void run() {
		loading.running = true;
		while (loading.running) {
			loading.handler.sendEmptyMessage(291);
			// Wraps only after passing 10000. For example, 10000 becomes 10100, and the next pass
			// resets it to 0 and then to 100.
			if (loading.progress > 10000) {
				loading.progress = 0;
			}
			loading.progress += 100;
			try {
				Thread.sleep(18);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
