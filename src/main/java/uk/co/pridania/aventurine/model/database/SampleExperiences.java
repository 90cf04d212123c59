/*
 * Creates fixed sample experiences and saves each one. Every sample goes through addExperience,
 * which fills an Experience's text, ratings and style values and then calls saveAsync. Dates come
 * from nextSampleDate, which moves one shared static date back by 0 to 4 days per call, so each
 * sample is dated on or before the one created just before it, across both seeding methods.
 * seedSampleExperiences, called from ExperienceDatabase.seedSamplesIfFirstRun, creates seven
 * samples in folder 2; seedFolderExperiences creates twenty-one spread over folders 0 and 1.
 */
package uk.co.pridania.aventurine.model.database;

import org.joda.time.DateTime;

import uk.co.pridania.aventurine.model.experience.Experience;

public class SampleExperiences {

    /**
     * Starts at the moment the class is first initialised and only stays or moves back. It is not
     * reset between calls, so a second seeding continues from where the first stopped rather than
     * from today. Joda DateTime is immutable, so nextSampleDate has to reassign this field for
     * each step to take effect.
     */
    private static DateTime lastSampleDate = new DateTime();

    /**
     * Creates seven samples, each in folder 2, the folder that ExperienceDatabase counts before
     * seeding and clears in purgeFolderTwoExperiences. Each call adds all seven again without
     * checking for existing ones.
     */
    public static void seedSampleExperiences() {
        // The arguments follow addExperience's order. They are the date, mood style 224, thoughts
        // style 21, title, description, mood summary, thoughts, other point of view and planned
        // action. Then come mood -50 to 20, thoughts rating -40, affect on mood -50, new thoughts
        // rating 40, impulse -50 to 20, and folder 2.
        addExperience(nextSampleDate(), 224, 21,
                "Meeting up with a friend",
                "We are long-time friends but we only meet up occasionally as we live far apart, and it is my turn to make contact.",
                "I was anxious, worried and kept putting off the call, which made me feel worse and I couldn’t sleep",
                "I’ve got nothing to say, it will be a waste of her time. What if she only meets me to be polite? I could just wait for her to call me and pretend I forgot.",
                "We have been friends for a long time and she always calls when it is her turn. Remember all the times we have supported each other. We have a good time when we meet up.",
                "Plan what I will say when I call and what I suggest we do. Ask if there is anything special she would like us to do together. If she doesn’t answer I will leave a message.",
                -50, 20,
                -40, -50, 40, -50,
                20, 2);

        // The ratings are wrapped differently here but keep the same order: mood -70 to 10,
        // thoughts -60, affect -40, new thoughts 30, impulse -50 to 20.
        addExperience(nextSampleDate(), 120, 184,
                "A colleague asked me to attend a meeting instead of them",
                "We are both middle managers. She asked if I had a meeting tomorrow afternoon and I said no. She then asked me to attend a meeting in her place",
                "I’m panicking about refusing or or agreeing to go",
                "I feel she tricked me so I couldn’t really refuse, but I will make a fool of myself because the meeting isn’t really my area and my line manager will be there.",
                "Consider if she has tried to get me to cover for her very often; she might have a good reason why she can’t go. I can ask her what questions to expect and what she would say. I might be able to help her out and my boss can’t expect me to know everything about this issue.",
                "Explain that I am busy as well but I'll attend if she has a good reason for not attending and can give me summary notes and her views before the meeting. Check that she emails the Chair to explain if I agree to go.",
                -70, 10,
                -60, -40, 30, -50, 20, 2);

        // Shares its text and styles with the first folder 0 and folder 1 entries in
        // seedFolderExperiences but has its own ratings: mood -70 to 30, thoughts -40 to 50.
        addExperience(nextSampleDate(),48, 12,
                "My alarm clock did not go off and I was late for work", "I am sure I set the alarm by" +
                        " my bedside. I was an hour late. My boss shouted at me and threatened to fire me, if I'm late again.",
                "I felt really sick. My head was spinning. I was numb with fear after the boss shouted at me.",
                "My boss will be really angry with me. I'll lose my job. I'll never work again!",
                "It was not my fault. I am never late on purpose. I do good work and have never been late before. ",
                "Keep calm. Try to not take it personally. Phone work as soon as I know I'm going to be late. Look for a job with a more understanding boss.",
                -70, 30,
                -40, -20, 50, -50, 20, 2);

        // Has the least negative starting mood of the seven, -20, and the highest new impulse
        // rating, 50.
        addExperience(nextSampleDate(), 34, 144,
                "I failed my driving test", "I was so anxious that I wasn't concentrating. " +
                        "I drove through a red light and other drivers hooted at me. I panicked and stalled the engine.",
                "I just wanted to cry.",
                "I'm useless. I'll never be able to drive. Other drivers must think I am an idiot.",
                "I am not an idiot, I just need to improve through practice. Many people fail their test and then go on to be good drivers. This could happen to anyone so I should watch out for others, even when I have a green light.",
                "I will practice much more and then I will be more confident and " +
                        "less anxious. I will apply for another test straightaway.",
                -20, 40,
                -30, -20, 40, -30, 50, 2);

        // The other point of view contains a newline, so it is stored as two lines of text.
        addExperience(nextSampleDate(), 35, 8,
                "Someone stole my wallet", "I was visiting the city and had to push through the crowds at the subway. When I came out onto the street," +
                        " and went to buy a drink, my wallet was gone.",
                "My stomach started churning. I felt shaky.", "I won't be able to buy a meal or get the train home",
                "It's not the end of the world. This happens " +
                        "to lots of people.\nI still have money in my bank account. I can cancel my credit card and ask my bank how to get my cash.",
                "Think about what I can do, not what I can't do. " +
                        " For example: I can make a free phone call to cancel my credit card. I can ask at the bank how to get cash from my account. I'll take it one step at a time.",
                -50, 20,
                -60, -50, 60, -70, 40, 2);

        // Has the lowest starting mood (-80) and the lowest starting impulse (-90) of the seven
        // samples, rising to 40 and 10.
        addExperience(nextSampleDate(), 4, 8,
                "Strange noises outside at night",
                "I was in the house on my own. ",
                "Petrified and shaking.",
                "There may be prowlers out there. What if they break in? They might beat me up or even kill me!",
                "The noises could have been anything - a wild animal, the wind, people just passing by and telling each other stories.",
                "I will look out of an upstairs window to see if there is anyone there. If there is a real problem I will phone a friend or the police.",
                -80, 40,
                -70, -60, 40, -90, 10, 2);

        // The mood summary is empty, and it is still passed to setSummary like any other value.
        addExperience(nextSampleDate(), 32, 8,
                "I lost my lecture notes two days before the exam", "I took a train journey and must have left them on the train. " +
                        "I phoned the rail company but my notes have not been found.",
                "", "I'm going to fail!",
                "Making fresh notes from memory is a strong way to learn. " +
                        "And I have the textbook and the internet to check out things I can/'t remember",
                "Keep calm. Work methodically. Do the best I can with what I have.",
                -55, 25,
                -55, -40, 40, -40, 30, 2);
    }

    /**
     * Builds one Experience from the arguments and saves it. The constructor receives the folder.
     * The text and the rating pairs go to the mood, thoughts and impulse parts returned by the
     * getters, so those getters must return the Experience's own parts for the values to be saved
     * with it. Both style numbers are passed to setMask unchanged, and no rating or style is
     * range-checked here.
     */
    private static void addExperience(DateTime dateTime, int moodStyle, int thoughtStyle,
                                      String summary, String description,
                                      String moodSummary, String thoughts, String differingPov, String plannedAction,
                                      int initialMoodRating, int newMoodRating,
                                      int initialThoughtsRating, int moodAffectRating, int newThoughtsRating,
                                      int initialActionRating, int newActionRating,
                                      int experienceFolder) {
        Experience experience = new Experience(experienceFolder);
        // silent is true only while the fields below are filled in, and it is set back to false
        // before saveAsync, so the save is made with it off.
        experience.setSilent(true);
        experience.setDateTime(dateTime);
        experience.setTitle(summary);
        experience.setDescription(description);

        // Mood takes a summary, a before and after rating, and the mood style as its mask.
        experience.getMood().setSummary(moodSummary);
        experience.getMood().setInitialRating(initialMoodRating);
        experience.getMood().setNewRating(newMoodRating);
        experience.getMood().setMask(moodStyle);

        // Thoughts take two texts and three ratings (initial, new, and affect on mood);
        // thoughtStyle becomes their mask.
        experience.getThoughts().setSummary(thoughts);
        experience.getThoughts().setAnotherPov(differingPov);
        experience.getThoughts().setRating(initialThoughtsRating);
        experience.getThoughts().setNewRating(newThoughtsRating);
        experience.getThoughts().setAffectOnMood(moodAffectRating);
        experience.getThoughts().setMask(thoughtStyle);

        // Impulse gets no summary or style, only the planned action and its two ratings.
        experience.getImpulse().setPlannedAction(plannedAction);
        experience.getImpulse().setInitialRating(initialActionRating);
        experience.getImpulse().setNewRating(newActionRating);
        experience.setSilent(false);
        experience.saveAsync();
    }

    /**
     * Creates twenty-one samples, none in folder 2: eleven in folder 0 and ten in folder 1. Each
     * one uses the same ratings: mood -50 to 20, thoughts -60, affect -50, new thoughts 60,
     * impulse -70 to 40. Only the text, the styles and the folder vary. The dates continue
     * backwards from whatever date the last sample used.
     */
    public static void seedFolderExperiences() {
        // The first five entries repeat five stories from seedSampleExperiences in folder 0, and
        // the next five repeat the same stories in folder 1.
        addExperience(nextSampleDate(),48, 12,
                "My alarm clock did not go off and I was late for work", "I am sure I set the alarm by" +
                        " my bedside. I was an hour late. My boss shouted at me and threatened to fire me, if I'm late again.",
                "I felt really sick. My head was spinning. I was numb with fear after the boss shouted at me.",
                "My boss will be really angry with me. I'll lose my job. I'll never work again!",
                "It was not my fault. I am never late on purpose. I do good work and have never been late before. ",
                "Keep calm. Try to not take it personally. Phone work as soon as I know I'm going to be late. Look for a job with a more understanding boss.",
                -50, 20,
                -60, -50, 60, -70, 40, 0);

        addExperience(nextSampleDate(), 34, 144,
                "I failed my driving test", "I was so anxious that I wasn't concentrating. " +
                        "I drove through a red light and other drivers hooted at me. I panicked and stalled the engine.",
                "I just wanted to cry.",
                "I'm useless. I'll never be able to drive. Other drivers must think I am an idiot.",
                "I am not an idiot, I just need to improve through practice. Many people fail their test and then go on to be good drivers. This could happen to anyone so I should watch out for others, even when I have a green light.",
                "I will practice much more and then I will be more confident and " +
                        "less anxious. I will apply for another test straightaway.",
                -50, 20,
                -60, -50, 60, -70, 40, 0);

        addExperience(nextSampleDate(), 35, 8,
                "Someone stole my wallet", "I was visiting the city and had to push through the crowds at the subway. When I came out onto the street," +
                        " and went to buy a drink, my wallet was gone.",
                "My stomach started churning. I felt shaky.", "I won't be able to buy a meal or get the train home",
                "It's not the end of the world. This happens " +
                        "to lots of people.\nI still have money in my bank account. I can cancel my credit card and ask my bank how to get my cash.",
                "Think about what I can do, not what I can't do. " +
                        " For example: I can make a free phone call to cancel my credit card. I can ask at the bank how to get cash from my account. I'll take it one step at a time.",
                -50, 20,
                -60, -50, 60, -70, 40, 0);

        addExperience(nextSampleDate(), 4, 8,
                "Strange noises outside at night",
                "I was in the house on my own. ",
                "Petrified and shaking.",
                "There may be prowlers out there. What if they break in? They might beat me up or even kill me!",
                "The noises could have been anything - a wild animal, the wind, people just passing by and telling each other stories.",
                "I will look out of an upstairs window to see if there is anyone there. If there is a real problem I will phone a friend or the police.",
                -50, 20,
                -60, -50, 60, -70, 40, 0);

        addExperience(nextSampleDate(), 32, 8,
                "I lost my lecture notes two days before the exam", "I took a train journey and must have left them on the train. " +
                        "I phoned the rail company but my notes have not been found.",
                "", "I'm going to fail!",
                "Making fresh notes from memory is a strong way to learn. " +
                        "And I have the textbook and the internet to check out things I can/'t remember",
                "Keep calm. Work methodically. Do the best I can with what I have.",
                -50, 20,
                -60, -50, 60, -70, 40, 0);

        addExperience(nextSampleDate(), 48, 12,
                "My alarm clock did not go off and I was late for work", "I am sure I set the alarm by" +
                        " my bedside. I was an hour late. My boss shouted at me and threatened to fire me, if I'm late again.",
                "I felt really sick. My head was spinning. I was numb with fear after the boss shouted at me.",
                "My boss will be really angry with me. I'll lose my job. I'll never work again!",
                "It was not my fault. I am never late on purpose. I do good work and have never been late before. ",
                "Keep calm. Try to not take it personally. Phone work as soon as I know I'm going to be late. Look for a job with a more understanding boss.",
                -50, 20,
                -60, -50, 60, -70, 40, 1);

        addExperience(nextSampleDate(), 34, 144,
                "I failed my driving test", "I was so anxious that I wasn't concentrating. " +
                        "I drove through a red light and other drivers hooted at me. I panicked and stalled the engine.",
                "I just wanted to cry.",
                "I'm useless. I'll never be able to drive. Other drivers must think I am an idiot.",
                "I am not an idiot, I just need to improve through practice. Many people fail their test and then go on to be good drivers. This could happen to anyone so I should watch out for others, even when I have a green light.",
                "I will practice much more and then I will be more confident and " +
                        "less anxious. I will apply for another test straightaway.",
                -50, 20,
                -60, -50, 60, -70, 40, 1);

        addExperience(nextSampleDate(), 35, 8,
                "Someone stole my wallet", "I was visiting the city and had to push through the crowds at the subway. When I came out onto the street," +
                        " and went to buy a drink, my wallet was gone.",
                "My stomach started churning. I felt shaky.", "I won't be able to buy a meal or get the train home",
                "It's not the end of the world. This happens " +
                        "to lots of people.\nI still have money in my bank account. I can cancel my credit card and ask my bank how to get my cash.",
                "Think about what I can do, not what I can't do. " +
                        " For example: I can make a free phone call to cancel my credit card. I can ask at the bank how to get cash from my account. I'll take it one step at a time.",
                -50, 20,
                -60, -50, 60, -70, 40, 1);

        addExperience(nextSampleDate(), 4, 8,
                "Strange noises outside at night",
                "I was in the house on my own. ",
                "Petrified and shaking.",
                "There may be prowlers out there. What if they break in? They might beat me up or even kill me!",
                "The noises could have been anything - a wild animal, the wind, people just passing by and telling each other stories.",
                "I will look out of an upstairs window to see if there is anyone there. If there is a real problem I will phone a friend or the police.",
                -50, 20,
                -60, -50, 60, -70, 40, 1);

        addExperience(nextSampleDate(), 32, 8,
                "I lost my lecture notes two days before the exam", "I took a train journey and must have left them on the train. " +
                        "I phoned the rail company but my notes have not been found.",
                "", "I'm going to fail!",
                "Making fresh notes from memory is a strong way to learn. " +
                        "And I have the textbook and the internet to check out things I can/'t remember",
                "Keep calm. Work methodically. Do the best I can with what I have.",
                -50, 20,
                -60, -50, 60, -70, 40, 1);

        // From here the entries are short: empty description, other point of view and planned
        // action, with mood style 35 and thoughts style 8. The next six go to folder 0.
        addExperience(nextSampleDate(), 35, 8,
                "I was on the way to my friends when I was attacked by muggers", "",
                "I was terrified and felt numb.",
                "Why me?",
                "", "", -50, 20,
                -60, -50, 60, -70, 40, 0);

        addExperience(nextSampleDate(), 35, 8,
                "Someone stole my wallet", "", "My stomach started churning",
                "I won't be able to buy a meal or get the train home",
                "", "", -50, 20,
                -60, -50, 60, -70, 40, 0);

        addExperience(nextSampleDate(), 35, 8,
                "I crashed the car into gate post", "", "I felt so embarrassed",
                "My partner will kill me!", "", "", -50, 20,
                -60, -50, 60, -70, 40, 0);

        addExperience(nextSampleDate(), 35, 8,
                "I woke up with a terrible hangover", "", "I felt sick.",
                "People make me drink too much to make me do stupid things.", "", "", -50, 20,
                -60, -50, 60, -70, 40, 0);

        addExperience(nextSampleDate(), 35, 8,
                "I was a victim of road rage", "", "I was shaking.",
                "I'm going to die!", "", "", -50, 20,
                -60, -50, 60, -70, 40, 0);

        addExperience(nextSampleDate(), 35, 8,
                "I accidentally set fire to the waste bin", "", "Panic!",
                "People shouldn't leave matches lying around.", "", "", -50, 20,
                -60, -50, 60, -70, 40, 0);

        // The last five short entries go to folder 1, and four of them also leave the mood summary
        // empty.
        addExperience(nextSampleDate(), 35, 8,
                "I was pulled over for doing 100mph", "", "Shaking with rage.",
                "The police should be catching real criminals", "", "", -50, 20,
                -60, -50, 60, -70, 40, 1);

        addExperience(nextSampleDate(), 35, 8,
                "I forgot to pay my parking fine.", "", "",
                "I'll never have any money. It all goes on bills and things like this.", "", "", -50, 20,
                -60, -50, 60, -70, 40, 1);

        addExperience(nextSampleDate(), 35, 8,
                "My alarm clock didn't go off", "", "", "Now I'll get the sack. The boss will hate me.", "", "", -50, 20,
                -60, -50, 60, -70, 40, 1);

        addExperience(nextSampleDate(), 35, 8,
                "My alarm clock went off on Sunday", "", "",
                "Now I won't catch up my sleep and I'll be tired all week.", "", "", -50, 20,
                -60, -50, 60, -70, 40, 1);

        addExperience(nextSampleDate(), 35, 8,
                "I was startled by neighbour's dog.", "", "", "He's going to bite me", "", "", -50, 20,
                -60, -50, 60, -70, 40, 1);
    }

    // Each sample goes back a random 0-4 days from the previous one.
    private static DateTime nextSampleDate() {
        // Math.random() is below 1, so the product is below 5 and the cast truncates it to a whole
        // number from 0 to 4; for example 3.7 becomes 3. A 0 leaves the date unchanged, so
        // consecutive samples can share the same instant.
        lastSampleDate = lastSampleDate.minusDays((int)(Math.random() * 5));
        return lastSampleDate;
    }
}
