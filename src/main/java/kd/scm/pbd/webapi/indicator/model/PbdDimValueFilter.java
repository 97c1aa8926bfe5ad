/*
 * Carries one caller-supplied dimension value. The calculate endpoint copies value onto every
 * indicator dimension entry whose dimension id equals dimId.
 */
package kd.scm.pbd.webapi.indicator.model;

public class PbdDimValueFilter
{
    /**
     * 维度id
     */
    private Long dimId;

    /**
     * 维度值
     */
    private Object value;

    public Long getDimId()
    {
        return dimId;
    }

    public void setDimId(Long dimId)
    {
        this.dimId = dimId;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }
}
