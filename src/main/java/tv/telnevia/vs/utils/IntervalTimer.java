package tv.telnevia.vs.utils;

/**
 * Calls back every period on the main thread with the number of periods passed, until cancel.
 */
public class IntervalTimer {

    private final CountDown countDown = new CountDown();

    public void interval(int periodMillis, CountDown.Ticker ticker) {
        countDown.startTicking(periodMillis, ticker);
    }

    public void cancel() {
        countDown.cancel();
    }
}
