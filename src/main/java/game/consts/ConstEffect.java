package game.consts;

/**
 * Marker for the battle buttons that draw effects (TowerGT, SkillGT, MenuGT). No member is read
 * through it.
 */
public interface ConstEffect {
}
