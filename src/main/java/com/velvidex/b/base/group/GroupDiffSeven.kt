package com.velvidex.b.base.group

/**
 * G7: same ads as G1.
 */
class GroupDiffSeven : GroupDiffOne()
