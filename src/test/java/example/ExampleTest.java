/*
 * Integration tests drive the example resources through MockMvc. They check filtering, sorting,
 * paging, links, validation, device capture, export rules, search highlighting and handler calls.
 * Unit tests cover DfaKeywordFilter. setUp resets the books and the handler log before each test.
 * call sends every request with a JSON content type and the User-Agent ua.
 */
package example;

import static cn.dortarex.framework.util.keyword.MatchType.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.dortarex.framework.util.keyword.MatchType;
import cn.dortarex.framework.util.keyword.filter.*;

import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.*;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.*;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class ExampleTest {

  @Autowired
  MockMvc mvc;

  @Autowired
  BookRepository books;

  @Autowired
  NoteRepository notes;

  @Autowired
  ExampleHandlers handlers;

  /**
   * Saved in setUp, after which its generated id addresses it in URLs.
   */
  Book tea = new Book("Tea", "Okakura");

  @Before
  public void setUp() {
    books.deleteAll();
    books.save(Arrays.asList(new Book("Walden", "Thoreau"), new Book("Draft", "Thoreau"), tea, new Book("Cha", "Okakura")));
    // Cleared after saving, so each test starts with an empty log.
    handlers.calls.clear();
  }

  ResultActions call(String method, String url, String body) throws Exception {
    return mvc.perform(request(HttpMethod.valueOf(method), url).contentType(MediaType.APPLICATION_JSON)
      .header("User-Agent", "ua").content(body));
  }

  ResultActions get(String url, String path, Object value) throws Exception {
    return call("GET", url, "").andExpect(jsonPath(path).value(value));
  }

  /**
   * Author Okakura matches Tea and Cha, and the handler's default title sort puts Cha first; size
   * 1 gives 2 pages. Without a filter the Draft book is hidden, leaving 3, and an explicit
   * descending sort puts Walden first.
   */
  @Test
  public void listFiltersSortsPagesAndNarrowsByItsOwnHandler() throws Exception {
    get("/book?author=Okakura&size=1", "$.totalPages", 2).andExpect(jsonPath("$.content[0].title").value("Cha"));
    get("/book?sort=title,desc", "$.totalElements", 3).andExpect(jsonPath("$.content[0].title").value("Walden"));
    // The sort and predicate handlers record nothing for books, and the Note handler is skipped.
    assertEquals("[]", handlers.calls.toString());
  }

  /**
   * The first link is the self link built from the request URI; the second is added by the item
   * handler.
   */
  @Test
  public void showWithLinksUnlessSelfRelDisabled() throws Exception {
    get("/book/" + tea.id, "$.links[0].href", "http://localhost/book/" + tea.id)
      .andExpect(jsonPath("$.links[1].rel").value("search"));
    // Note has @DisableSelfRel and the item handler only adds links to books, so no links remain.
    call("GET", "/notes/" + notes.save(new Note()).id, "").andExpect(jsonPath("$.links").isEmpty());
  }

  @Test
  public void createValidatesSetsDeviceAndCallsHandlers() throws Exception {
    // The body has no title yet passes validation, and agent comes from the header.
    call("POST", "/book", "{\"author\":\"Zen\"}").andExpect(status().isCreated()).andExpect(jsonPath("$.agent").value("ua"));
    // A blank title fails validation with 400 before any event fires, so only the first create is
    // recorded.
    call("POST", "/book", "{\"title\":\"  \"}").andExpect(status().isBadRequest());
    assertEquals("[beforeCreate null, afterCreate true, POST /book]", handlers.calls.toString());
  }

  @Test
  public void updateAndDelete() throws Exception {
    // Only author changes; title stays Tea because the body is merged onto the stored book.
    call("PUT", "/book/" + tea.id, "{\"author\":\"K\"}").andExpect(jsonPath("$.title").value("Tea"));
    assertEquals("K", books.findOne(tea.id).author);
    call("DELETE", "/book/" + tea.id, "").andExpect(status().isNoContent());
    assertFalse(books.exists(tea.id));
  }

  @Test
  public void exportRules() throws Exception {
    // Secret's repository is not exported.
    call("GET", "/secret", "").andExpect(status().isNotFound());
    call("GET", "/nothing", "").andExpect(status().isNotFound());
    // No book has id 0, so findOne answers 404.
    call("GET", "/book/0", "").andExpect(status().isNotFound());
    // Notes allow only GET.
    call("POST", "/notes", "{}").andExpect(status().isMethodNotAllowed());
    // Two notes with size=1 still come back on one page, since Note has @EnableAllDataInOnePage.
    notes.save(Arrays.asList(new Note(), new Note()));
    get("/notes?size=1", "$.content.length()", notes.count());
  }

  @Test
  public void searchHighlightsCopiesAndCallsHandlers() throws Exception {
    get("/book/search?keyword=TEA", "$.content[0].title", "<em>Tea</em>");
    // The before-search handler gets the raw keyword, and the result handler gets the highlighted
    // copy.
    assertEquals("[search TEA, <em>Tea</em>]", handlers.calls.toString());
    // The stored title is unchanged. The checks that follow show prefix versus substring matching
    // (al is only inside Walden) and that fields limits where the keyword is sought (oka appears
    // only in authors).
    assertEquals("Tea", books.findOne(tea.id).title);
    get("/book/search?keyword=al&intellisense=true", "$.totalElements", 0);
    get("/book/search?keyword=al", "$.totalElements", 1);
    get("/book/search?keyword=oka&fields=title", "$.totalElements", 0);
    get("/book/search?keyword=oka&fields=author,title", "$.totalElements", 2);
  }

  KeywordFilter filter(MatchType matchType, String... keywords) {
    // The strategy masks each matched character with *, keeping the length.
    KeywordFilter filter = new DfaKeywordFilter(matchType, chars -> {
      Arrays.fill(chars, '*');
      return chars;
    });
    filter.compile(Arrays.asList(keywords));
    return filter;
  }

  @Test
  public void shortTakesTheFirstKeywordThatEndsLongTheLongest() {
    // 测试 ends first, so SHORT stops there; LONG reaches 测试九万.
    assertEquals("**九万", filter(SHORT, "测试", "测试九万").replace("测试九万"));
    assertEquals("****", filter(LONG, "测试", "测试九万").replace("测试九万"));
    // 九 ends no keyword, so LONG keeps the last end found, 测试.
    assertEquals("**九", filter(LONG, "测试", "测试九万").replace("测试九"));
  }

  @Test
  public void replacesEveryMatchKeepsTheRestAndRecompiles() {
    KeywordFilter filter = filter(LONG, "ab", "cd");
    // Both keywords are replaced, and the characters between them are kept.
    assertEquals("x**y**z", filter.replace("xabycdz"));
    filter.compile(Arrays.asList("y"));
    // After recompiling, only y matches.
    assertEquals("xab*cdz", filter.replace("xabycdz"));
  }
}
