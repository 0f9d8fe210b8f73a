package com.velvilin.jxbfield.domin.flow.branch

import com.velvilin.jxbfield.beans.GroupingBean

/**
 * The branch application's group is the client group the group picker returns.
 */
typealias GroupItem = GroupingBean
