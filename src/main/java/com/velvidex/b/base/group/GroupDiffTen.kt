package com.velvidex.b.base.group

/**
 * G10 (and every other group but G1/G5/G7): same ads as G1.
 */
class GroupDiffTen : GroupDiffOne()
