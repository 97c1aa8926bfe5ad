package kd.scm.pbd.business.monitor.model;

import java.io.Serializable;

/**
 * 检查项执行结果
 */
public class PbdCheckItemResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
