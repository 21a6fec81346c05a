/*
 * Keeps a process-wide queue that shows one BaseDialogFragment at a time, ordered by priority,
 * with higher numbers first. enqueue only queues a dialog, while showDialog also shows it at once
 * or displaces a lower-priority one. Each queued fragment gets a dismiss callback that clears
 * current and calls showNext, so dismissing the shown dialog pulls the next one. showNext holds
 * everything back while UpdateDialog.isForcedShowing or UpdateProgressActivity.isTopActivity
 * reports true, and the queue stays as it is.
 */
package tv.telnevia.vs.operate;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.setting.UpdateProgressActivity;
import tv.telnevia.vs.setting.view.UpdateDialog;

/**
 * 弹窗队列管理
 *
 */
public class DialogQueue {
    /**
     * The dialog polled from the queue and displayed; null when none is showing or after a display
     * failure.
     */
    private BaseDialogFragment current = null;
    private PendingQueue queue = new PendingQueue();

    public static final int PRIORITY_1 = 1;
    public static final int PRIORITY_2 = 2;
    public static final int PRIORITY_3 = 3;
    public static final int PRIORITY_4 = 4;
    public static final int PRIORITY_5 = 5;
    public static final int PRIORITY_6 = 6;

    /**
     * 获取当前显示的弹窗
     */
    public BaseDialogFragment getCurrent() {
        return current;
    }

    /**
     * The holder class keeps the single instance from being created until getInstance first runs.
     */
    private static class SingletonHolder {
        private static DialogQueue INSTANCE = new DialogQueue();
    }

    private DialogQueue() {

    }

    public static DialogQueue getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 清空队列、当前显示立刻关闭
     */
    public void clearAll() {
        // Pending dialogs are dropped first, so the dismiss callback of the current dialog finds
        // an empty queue and shows nothing.
        if (queue != null && queue.fragments != null) {
            queue.fragments.clear();
        }
        if (current != null && current.isAdded()) {
            current.dismiss();
        }
    }

    /**
     * 将弹窗任务入队列
     */
    public void enqueue(BaseDialogFragment fragment) {
        // Only queues; nothing appears until something calls showNext.
        if (fragment != null) {
            fragment.addDismissCallback(() -> onNextFragmentDismissed());
            queue.offerSorted(fragment);
        }
    }

    private void onNextFragmentDismissed() {
        this.current = null;
        showNext();
    }

    public void showDialog(BaseDialogFragment fragment) {
        if (fragment != null) {
            fragment.addDismissCallback(() -> onFragmentDismissed());
            queue.offerSorted(fragment);
            // A showing dialog stays up when the new one has equal or lower priority, and the new
            // one runs from the queue after the current one is dismissed. A higher-priority
            // arrival dismisses current, and the dismiss callback then shows the highest-priority
            // queued dialog.
            if (current != null && !current.equals(fragment)) {
                if (current.getPriority() < fragment.getPriority()) {
                    current.dismiss();
                }
            } else {
                showNext();
            }
        }
    }

    private void onFragmentDismissed() {
        this.current = null;
        showNext();
    }

    public void showNext() {
        if (UpdateDialog.isForcedShowing() || UpdateProgressActivity.isTopActivity()) {
            return;
        }
        if (queue != null && queue.fragments != null && queue.fragments.size() > 0) {
            BaseDialogFragment baseDialogFragment = queue.fragments.get(0);
            // Displacing works through dismiss, whose callback re-enters showNext with current
            // cleared; the dismissed dialog was already polled, so it is not shown again.
            if (current != null && current.getPriority() < baseDialogFragment.getPriority()) {
                current.dismiss();
                return;
            }
            // A head of equal or lower priority waits while another dialog is showing.
            if (current != null && current != baseDialogFragment) {
                return;
            }
            current = queue.pollNext();
            try {
                if (current != null) {
                    current.display();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The failing fragment was already polled and is dropped; clearing current lets
                // the next showNext go ahead.
                current = null;
            }
        }
    }

    class PendingQueue {
        private LinkedList<BaseDialogFragment> fragments = new LinkedList<>();

        public void offerSorted(BaseDialogFragment fragment) {
            // Collections.sort is stable, so equal priorities keep arrival order: adding 2, 5, 2
            // gives 5, then the first 2, then the second.
            fragments.offer(fragment);
            if (fragments.size() > 1) {
                Collections.sort(fragments, new FragmentPriorityComparator());
            }
        }

        public BaseDialogFragment pollNext() {
            return fragments.poll();
        }
    }

    class FragmentPriorityComparator implements Comparator<BaseDialogFragment> {
        @Override
        public int compare(BaseDialogFragment o1, BaseDialogFragment o2) {
            return comparePriority(o1, o2);
        }

        public int comparePriority(BaseDialogFragment o1, BaseDialogFragment o2) {
            // The reversed subtraction sorts in descending order; the small priority constants
            // cannot overflow it.
            return o2.getPriority() - o1.getPriority();
        }
    }
}
