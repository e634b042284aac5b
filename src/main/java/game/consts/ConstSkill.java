package game.consts;

/** Sizes of the hero-skill buttons in battle (SkillGT). */
public interface ConstSkill {

    /** Width and height of a skill button: the size of a skill icon (297), so it is hit where drawn. */
    int[] skill_icon_size = {40, 40};
}
