/*
 * Callback interface that reports a scan task's end together with a score.
 */
package pelmelix.fg.module.cleanV2.task;

public interface IScanHolder {
    void onTaskEnd(int callScore);
}
