package game.consts;

/** Offsets of the tower buttons in battle (TowerGT, TowerOperationGT). */
public interface ConstTower {

    /**
     * Centre of the price tag (295) from the top-left of a tower button (48 × 48): on the
     * button's lower edge, so the tag lies inside the button's hit box.
     */
    int[] towerPriceFrameOffset = {24, 40};

    /** Centre of the price digits, relative to the tower button; the same point as the tag. */
    int[] towerPriceOffset = {24, 40};

    /**
     * Centre of the upgrade [0] and sell [1] buttons (346/347, 40 × 40) relative to the tower's
     * position: above and below the tower, clear of each other.
     */
    int[][] operationOffset = {
            {0, -44},
            {0, 44},
    };

    /** Price digits relative to the centre of an upgrade or sell button: its lower half. */
    int[] towerOpsOffset = {0, 10};

    /** Centre of the level label (348) relative to the tower's displayed position: to its right. */
    int[] towerLevelLabelOffset = {44, 0};
}
