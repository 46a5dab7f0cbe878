package pelmelix.fg.module.cleanV2;

/**
 * End of a rule install or update: code 0 is success, a negative code names the failed step.
 */
public interface IUpdateCallBack {
    void updateEnd(int code);
}
