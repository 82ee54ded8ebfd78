/*
 * Runs the plug-in end to end on the stub server and checks what players are told. start writes
 * the given config.yml under a temporary folder, sends standard output to a buffer and builds a
 * server, which enables the plug-in. type dispatches lines and ticks advances the scheduler; both
 * return, then clear, the output collected since the previous call. Each test compares that output
 * with the expected messages.
 */
package me.rentano.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  Server server;

  File start(String config) throws Exception {
    File file = new File(folder.getRoot(), "plugins/KickVote/config.yml");
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), config.getBytes());
    // Redirected before the server is built, so messages printed while the plug-in enables are
    // captured as well.
    System.setOut(new PrintStream(out));
    // a may start and cast votes, b may only vote, c has neither permission.
    server = new Server(folder.getRoot(), "a:vote.kick.start,vote.vote", "b:vote.vote", "c");
    return file;
  }
  String type(String... lines){
    for(String line : lines){
      server.dispatch(line);
    }
    String said = out.toString();
    out.reset();
    return said;
  }
  String ticks(int n){
    for(int i = 0; i < n; i++){
      server.tick();
    }
    return type();
  }

  @Test
  public void enableCopiesDefaultsAndStopsBelowFiveSeconds() throws Exception {
    assertEquals("prefix: KickVote\ncountdown: 4\n", new String(Files.readAllBytes(start("countdown: 4").toPath())));
    // start never clears the buffer, so this output includes messages from enabling; the last line
    // is the stub refusing commands to a disabled plug-in.
    assertTrue(type("a vote").endsWith("c: [KickVote] minimum countdown seconds = 5\na: This plug-in is disabled.\n"));
  }

  @Test
  public void helpShowsTheCommands() throws Exception {
    start("prefix: K");
    assertEquals("b: [K] /vote help\nb: [K] /vote kick Player\nb: [K] /vote yes/y\nb: [K] /vote no/n\n", type("b vote", "b vote help"));
    assertEquals(false, new Main().onCommand(new org.bukkit.command.CommandSender() {}, null, "vote", null));
  }

  @Test
  public void kickStartsOneVoteAgainstAPlayerOnline() throws Exception {
    start("prefix: K\ncountdown: 6");
    assertEquals("a: [K] No player found!\na: [K] Player not found or all ready started!\nb: [K] No permission!\n",
        type("a vote kick", "a vote kick d", "b vote kick a"));
    // The stub matches names case-insensitively, so C finds player c.
    assertTrue(type("a vote kick C").endsWith("c: [K] Player: a has a kickvote started against c\n"));
    assertEquals("a: [K] Player not found or all ready started!\n", type("a vote kick b"));
  }

  @Test
  public void aStrictYesMajorityKicksAtTheEnd() throws Exception {
    start("prefix: K\ncountdown: 6");
    assertEquals("b: [K] There is no voting!\nb: [K] There is no voting!\n", type("b vote y", "b vote n"));
    type("a vote kick c", "a vote y", "b vote no");
    // Later votes replace earlier ones: b switched from no and a repeated yes, yet the tally below
    // is Yes: 2 No: 0.
    assertEquals("b: [K] You voted yes!\na: [K] You voted yes!\n", type("b vote yes", "a vote yes"));
    // At 20 ticks a second, the tally comes on tick 20 and the kick on tick 120, six seconds for
    // the countdown of 6.
    assertEquals("", ticks(19));
    assertTrue(ticks(1).startsWith("a: [K] Yes: 2 No: 0\n"));
    assertEquals("", ticks(99));
    assertEquals("c: You have been voteKicked!\na: [K] Player: c has been kicked by: a\nb: [K] Player: c has been kicked by: a\n",
        ticks(1));
  }

  @Test
  public void aNoMajorityOrATieKicksNobody() throws Exception {
    start("prefix: K\ncountdown: 6");
    type("a vote kick b", "b vote n");
    assertTrue(ticks(120).endsWith("c: [K] The vote has been expired! Not enouch votes!\n"));
    type("a vote kick b");
    // No votes at all leaves 0 against 0, which counts as equal.
    assertTrue(ticks(120).endsWith("c: [K] The vote has been expired! The votes are equal!\n"));
    assertEquals("b: [K] /vote help\n", type("b vote"));
  }

  @Test
  public void anUnknownWordNeedsTheVotePermission() throws Exception {
    start("prefix: K");
    assertEquals("b: [K] Command not found!\nc: [K] No permission!\n", type("b vote kik", "c vote y"));
  }
}
