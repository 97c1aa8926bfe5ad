package kd.scm.pbd.business.monitor.model;

import java.io.Serializable;

/**
 * 监控结果明细（轻量模型）
 */
public class PbdMonitorResSlimModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
