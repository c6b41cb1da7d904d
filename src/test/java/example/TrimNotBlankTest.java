package example;

import static org.junit.Assert.assertEquals;

import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

public class TrimNotBlankTest {

  private final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

  @Test
  public void nullPassesBlankFails() {
    assertEquals(0, validator.validate(new Book(null, "a")).size());
    assertEquals(1, validator.validate(new Book("   ", "a")).size());
    assertEquals(0, validator.validate(new Book(" a ", "a")).size());
  }
}
