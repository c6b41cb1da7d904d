/*
 * Checks values marked with TrimNotBlank: a null value passes without checking, while any other
 * value must contain at least one non-whitespace character, so an empty or all-blank string fails.
 */
package cn.dortarex.framework.rest.support;

import cn.dortarex.framework.rest.annotation.TrimNotBlank;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.springframework.util.StringUtils;

/**
 * 只有不为空的字符串才进行校验，校验其是否包含非空白字符
 *
 *
 */
public class TrimNotBlankValidator implements ConstraintValidator<TrimNotBlank, CharSequence> {

    @Override
    public void initialize(TrimNotBlank trimNotBlank) {

    }

    /**
     * For example, "  a " passes but "   " fails.
     */
    @Override
    public boolean isValid(CharSequence charSequence,
                           ConstraintValidatorContext constraintValidatorContext) {
        //为空不进行校验
        return charSequence == null || StringUtils.hasText(charSequence);
    }
}
