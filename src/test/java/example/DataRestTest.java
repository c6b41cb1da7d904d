package example;

import static org.hamcrest.Matchers.endsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class DataRestTest {

  @Autowired
  MockMvc mvc;

  @Autowired
  BookRepository books;

  @Autowired
  NoteRepository notes;

  @Autowired
  ExampleHandlers handlers;

  Book tea;

  @Before
  public void setUp() {
    books.deleteAll();
    books.save(new Book("Walden", "Thoreau"));
    tea = books.save(new Book("Tea", "Okakura"));
    books.save(new Book("Cha", "Okakura"));
    handlers.calls.clear();
  }

  @Test
  public void listFiltersSortsAndPages() throws Exception {
    mvc.perform(get("/book?author=Okakura&size=1")).andExpect(jsonPath("$.totalElements").value(2))
      .andExpect(jsonPath("$.content.length()").value(1)).andExpect(jsonPath("$.content[0].title").value("Cha"));
    mvc.perform(get("/book?sort=title,desc")).andExpect(jsonPath("$.content[0].title").value("Walden"));
  }

  @Test
  public void showWithSelfLinkUnlessDisabled() throws Exception {
    mvc.perform(get("/book/" + tea.getId())).andExpect(jsonPath("$.title").value("Tea"))
      .andExpect(jsonPath("$.links[0].href", endsWith("/book/" + tea.getId())));
    Note note = new Note();
    note.text = "n";
    mvc.perform(get("/notes/" + notes.save(note).id)).andExpect(jsonPath("$.text").value("n"))
      .andExpect(jsonPath("$.links").isEmpty());
  }

  @Test
  public void createSetsDeviceValidatesAndLogs() throws Exception {
    mvc.perform(post("/book").contentType(MediaType.APPLICATION_JSON).header("User-Agent", "ua")
      .content("{\"title\":\"Zen\"}")).andExpect(status().isCreated()).andExpect(jsonPath("$.agent").value("ua"));
    mvc.perform(post("/book").contentType(MediaType.APPLICATION_JSON).content("{\"title\":\"  \"}"))
      .andExpect(status().isBadRequest());
    assertEquals(4, books.count());
    assertEquals("[POST /book]", handlers.calls.toString());
  }

  @Test
  public void updateAndDelete() throws Exception {
    mvc.perform(put("/book/" + tea.getId()).contentType(MediaType.APPLICATION_JSON).content("{\"author\":\"K\"}"))
      .andExpect(status().isOk()).andExpect(jsonPath("$.title").value("Tea"));
    assertEquals("K", books.findOne(tea.getId()).getAuthor());
    mvc.perform(delete("/book/" + tea.getId())).andExpect(status().isNoContent());
    assertFalse(books.exists(tea.getId()));
  }

  @Test
  public void exportRules() throws Exception {
    mvc.perform(get("/secret")).andExpect(status().isNotFound());
    mvc.perform(get("/nothing")).andExpect(status().isNotFound());
    mvc.perform(get("/book/0")).andExpect(status().isNotFound());
    mvc.perform(get("/book/abc")).andExpect(status().isNotFound());
    mvc.perform(post("/notes").contentType(MediaType.APPLICATION_JSON).content("{}"))
      .andExpect(status().isMethodNotAllowed());
    notes.save(new Note());
    notes.save(new Note());
    mvc.perform(get("/notes?size=1")).andExpect(jsonPath("$.totalPages").value(1))
      .andExpect(jsonPath("$.content.length()").value(notes.count()));
  }
}
