/*
 * Wraps a list of PointBean trees. Each point may nest child points.
 */
package com.dralarel.doctor.model;

import java.util.List;

public class KonwledgeModel {
    public List<PointBean> point;
}
